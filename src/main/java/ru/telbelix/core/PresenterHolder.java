/*
 * Wraps a CommandHost so that outside code can reach its command queue as a CommandAttacher and
 * attach or detach a sink. The host itself only sends into that queue.
 */
package ru.telbelix.core;

public final class PresenterHolder<T extends CommandHost> {

  private T presenter;

  /**
   * Private, so holders are only made through of or createController.
   */
  private PresenterHolder(T presenter) {
    this.presenter = presenter;
  }

  /**
   * Returns the same queue that the presenter's send writes to, so a sink attached here receives
   * that presenter's commands, including any that were buffered earlier.
   */
  public final CommandAttacher getCommandQueue() {
    return presenter.commandQueue;
  }

  public final T getPresenter() {
    return presenter;
  }

  /**
   * Shortcut for a holder around a new ViewController.
   */
  public static PresenterHolder<ViewController> createController() {
    return of(new ViewController());
  }

  public static <T extends CommandHost> PresenterHolder<T> of(T command) {
    return new PresenterHolder<>(command);
  }

}
