/*
 * Shows the "group" popup in the scheme's popup area at most once while the fragment's inited flag
 * stays unset. After the popup is shown, the flag is set. The popup is created with key "group"
 * and the value 5000L. Its callback hides it again using that same key.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.common.widget.SimplePopupView
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.payment.R

class GroupPopupInitializer(private val scheme: SchemeFragment): Function0<Unit> {

    override fun invoke() {
        if (!SchemeFragment.isInited(scheme)) {
            scheme.requireView().findViewById<PopupAreaView>(R.id.scheme_popup_area)
                .showPopups(
                    PopupAreaView.Popup(
                        "group",
                        5000L,
                        SimplePopupView(
                            scheme.context!!,
                            R.drawable.scheme_group_logo,
                            scheme.contextString(R.string.scheme_group_popup)
                        ) {
                            // The popup area is looked up again when the callback fires, through
                            // requireView.
                            scheme.requireView()
                                .findViewById<PopupAreaView>(R.id.scheme_popup_area)
                                .hidePopup("group")
                        }
                    )
                )
            // Because the flag is set here, later calls skip the popup for as long as the flag
            // stays set.
            SchemeFragment.markInited(scheme)
        }
    }

}
