/*
 * Moxy binder for ConfirmFragment with one presenter field: providePresenter builds
 * ConfirmPresenter from the fragment's analyticsScreenInfo, so that property must be set before
 * Moxy creates presenters, and bind writes the instance back into confirmPresenter.
 */
package ru.zenriza.cinema.confirm.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ConfirmFragment$$PresentersBinder` : PresenterBinder<ConfirmFragment>() {

  inner class ConfirmPresenterField :
    PresenterField<ConfirmFragment>(
      "confirmPresenter",
      null,
      ConfirmPresenter::class.java
    ) {

    override fun bind(target: ConfirmFragment, presenter: MvpPresenter<*>) {
      with(target) {
        confirmPresenter = presenter as ConfirmPresenter
      }
    }

    override fun providePresenter(target: ConfirmFragment) = with(target) {
      ConfirmPresenter(
        analyticsScreenInfo
      )
    }
  }

  override fun getPresenterFields() =
    listOf<PresenterField<in ConfirmFragment>>(
      ConfirmPresenterField()
    )
}
