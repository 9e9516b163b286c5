/*
 * Copies title, body and image URL from a FullPromo into PromoInfoViewModel, in constructor order,
 * for Observable.map.
 */
package ru.zenriza.cinema.repertory.presentation.promo.promo_info

import ru.zenriza.cinema.shared.model.entity.FullPromo
import rx.functions.Func1

internal object PromoMapper : Func1<FullPromo, PromoInfoViewModel> {

    override fun call(promo: FullPromo): PromoInfoViewModel {
        return PromoInfoViewModel(
                promo.title,
                promo.body,
                promo.imageUrl)
    }
}
