/*
 * Tells Moxy how to fill NewsInfoFragment's presenter field. It declares one presenter field,
 * creates a plain NewsInfoPresenter for it and assigns that presenter to the fragment.
 */
package ru.zenriza.cinema.repertory.presentation.news.news_info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `NewsInfoFragment$$PresentersBinder`
    : PresenterBinder<NewsInfoFragment>() {

    override fun getPresenterFields(): List<PresenterField<in NewsInfoFragment>> {
        return listOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<NewsInfoFragment>("presenter", null,
            NewsInfoPresenter::class.java) {
        override fun bind(viewOrStrategy: NewsInfoFragment, presenter: MvpPresenter<*>) {
            viewOrStrategy.presenter = presenter as NewsInfoPresenter
        }

        override fun providePresenter(viewOrStrategy: NewsInfoFragment): MvpPresenter<*> {
            // The presenter is returned without dependencies; its lateinit fields are filled later
            // by the fragment's Dagger component in onCreate.
            return NewsInfoPresenter()
        }
    }

}
