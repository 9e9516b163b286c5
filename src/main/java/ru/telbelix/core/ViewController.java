/*
 * Turns key and value calls into commands sent through the inherited queue: an add for putValue,
 * an update for updateValue and a reset for reset. startUpdate sends a tag command followed by an
 * update.
 */
package ru.telbelix.core;

import ru.telbelix.core.command.AddCommand;
import ru.telbelix.core.command.ResetCommand;
import ru.telbelix.core.command.TagCommand;
import ru.telbelix.core.command.UpdateCommand;

public class ViewController extends CommandHost {

  public final void putValue(String key, Object value) {
    send(new AddCommand(key, value));
  }

  public final void startUpdate(String key, Object value) {
    // The tag is sent before the update so the sink sees it first. With no sink attached, both are
    // buffered in that same order.
    send(new TagCommand());
    send(new UpdateCommand(key, value));
  }

  public final void updateValue(String key, Object value) {
    send(new UpdateCommand(key, value));
  }


  public final void reset() {
    send(new ResetCommand());
  }


}
