/*
 * Renders an order screen in a RecyclerView from a list of OrderRow entries. getItemViewType maps
 * each row to an integer view type, getLayoutRes picks a layout for that type, and
 * createViewHolder builds a holder and wires its click, switch and text listeners to the
 * constructor callbacks once. bindViewHolder then dispatches by the same type to a bind method
 * that fills the views from the row. These three mappings must agree, because each bind method
 * casts both the holder and the row, so a type paired with the wrong holder fails at bind time
 * with a ClassCastException. The bonus-card, card-entry and login rows toggle their
 * ExpandableLayout on click and report user actions only through the callbacks.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.expandablelayout.ExpandableLayout
import com.skydoves.expandablelayout.OnExpandListener
import com.squareup.picasso.Picasso
import ru.zenriza.cinema.order.OrderRow
import ru.zenriza.cinema.order.TicketStatus
import ru.zenriza.cinema.common.R as CommonR
import ru.zenriza.cinema.core.recycler.InflatingAdapter
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.core.util.dpToPx as dpToPxRes
import ru.zenriza.cinema.core.util.fillWithData
import ru.zenriza.cinema.core.util.findTextViewsByArrayId
import ru.zenriza.cinema.core.util.formatDate
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.resourceQuantityString
import ru.zenriza.cinema.core.util.resourceString
import ru.zenriza.cinema.core.util.resourceStringFormat
import ru.zenriza.cinema.core.util.setImeVisibility
import ru.zenriza.cinema.core.util.setTextOrGone
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.core.util.setVisibleOrInvisible
import ru.zenriza.cinema.extensions.ticketStatusRes
import ru.zenriza.cinema.ui.R
import ru.zenriza.cinema.widget.MaterialButton
import ru.zenriza.cinema.widget.TextWatcherAdapter

/**
 * Turns a list of OrderRow into order screen rows. Each callback defaults to a no-op, so callers
 * pass only the ones they handle.
 */
class OrderAdapter(
    items: List<OrderRow>,
    private val picasso: Picasso,
    private val onLogin: () -> Unit = {},
    private val onCheckUseBonuses: (Boolean) -> Unit = {},
    private val onApplyCard: (String) -> Unit = {},
    private val onChangeBonusCount: () -> Unit = {},
    private val onDeleteCard: () -> Unit = {},
    private val onQrCodeClick: () -> Unit = {}
) : InflatingAdapter<RecyclerView.ViewHolder>() {

    // Count, type and bind calls all read this list. The plain setter only stores the new value,
    // so RecyclerView sees a change only after the adapter is notified.
    var items: List<OrderRow> = items

    // Type 0 (TYPE_HEADER_INFO) has no branch here, so it falls to else and gets
    // order_release_item. The else branch of createViewHolder pairs that layout with
    // TicketInfoHeaderViewHolder, which onBindHeaderInfoViewHolder expects.
    override fun getLayoutRes(viewType: Int) = when (viewType) {
        TYPE_SEANCE_INFO -> R.layout.order_seance_item
        TYPE_TEXT -> R.layout.order_header_item
        TYPE_PRODUCT -> R.layout.order_cart_item
        TYPE_SUMMARY -> R.layout.order_final_summary_item
        TYPE_BONUS_CARD -> R.layout.order_bonus_card_item
        TYPE_ENTER_BONUS_CARD -> R.layout.order_enter_bonus_card_item
        TYPE_ENTER_BONUS_CARD_ERROR -> R.layout.order_enter_bonus_card_error_item
        TYPE_LOGIN -> R.layout.order_login_account_item
        TYPE_ORDER_INFO -> R.layout.order_info_item
        TYPE_TICKET_STATUS -> R.layout.order_status_item
        TYPE_CINEMA_INFO -> R.layout.order_cinema_info_item
        TYPE_SUPPORT_INFO -> R.layout.order_support_info_item
        TYPE_CART_TOTAL -> R.layout.order_cart_total_item
        TYPE_MAIN_ACTION -> R.layout.order_main_action_item
        TYPE_ADDITIONAL_ACTION -> R.layout.order_additional_action_item
        TYPE_LINK -> R.layout.order_link_action_item
        else -> R.layout.order_release_item
    }

    // Listeners are attached once per holder, not on every bind. They therefore read the holder's
    // views at click time, such as the current card-number text, and never a bound row or its
    // position.
    override fun createViewHolder(parent: ViewGroup, view: View, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_SEANCE_INFO -> TicketInfoDateViewHolder(view)
        TYPE_TEXT -> TextViewHolder(view as TextView)
        TYPE_PRODUCT -> TicketCartItemViewHolder(view)
        TYPE_SUMMARY -> TicketCartTotalViewHolder(view)
        TYPE_BONUS_CARD -> (view as ExpandableLayout).let { layout ->
            BonusCardViewHolder(layout).also {
                // A tap anywhere on the row toggles the expandable section. Binding reopens it,
                // because onBindBonusCardViewHolder calls expand every time.
                view.setOnClickListener {
                    if (layout.isExpanded) {
                        layout.collapse()
                    } else {
                        layout.expand()
                    }
                }
                it.changeBonusCount.setOnClickListener {
                    onChangeBonusCount()
                }
                // CompoundButton notifies this listener on user taps and also whenever isChecked
                // changes in code. Setting isChecked in onBindBonusCardViewHolder can therefore
                // call onCheckUseBonuses during a bind.
                it.useBonusSwitch.setOnCheckedChangeListener { _, isChecked ->
                    onCheckUseBonuses(isChecked)
                }
                it.disableCard.setOnClickListener { onDeleteCard() }
            }
        }
        // The error row has its own layout but shares this holder and wiring. Only bindViewHolder
        // handles it differently, by expanding it.
        TYPE_ENTER_BONUS_CARD, TYPE_ENTER_BONUS_CARD_ERROR -> (view as ExpandableLayout).let { layout ->
            CardNumberViewHolder(layout).also { holder ->
                view.setOnClickListener {
                    if (layout.isExpanded) {
                        layout.collapse()
                    } else {
                        layout.expand()
                    }
                }
                layout.onExpandListener = object : OnExpandListener {
                    override fun onExpand(isExpanded: Boolean) {
                        // On expand, the keyboard opens only for a blank field. A field that
                        // already holds a number keeps its current focus.
                        if (isExpanded && holder.cardNumberEdit.text.isBlank()) {
                            holder.cardNumberEdit.inputField.run {
                                requestFocus()
                                setImeVisibility(this, true)
                            }
                        }
                    }
                }
                holder.cardNumberEdit.inputField.addTextChangedListener(object : TextWatcherAdapter {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // The apply button stays disabled while the field is empty. Because this
                        // checks isEmpty rather than isBlank, a field holding only spaces enables
                        // it.
                        holder.useCardButton.isEnabled = !s.isEmpty()
                    }
                })
                holder.useCardButton.setOnClickListener {
                    // Collapses the section first, then passes the number with all whitespace
                    // removed. For example, "1234 5678 9012" becomes "123456789012".
                    layout.collapse()
                    onApplyCard(holder.cardNumberEdit.text.replace("\\s+".toRegex(), ""))
                }
            }
        }
        TYPE_LOGIN -> (view as ExpandableLayout).let { layout ->
            LoginButtonViewHolder(layout).also {
                view.setOnClickListener {
                    if (layout.isExpanded) {
                        layout.collapse()
                    } else {
                        layout.expand()
                    }
                }
                // Collapses the section before handing control to onLogin.
                it.loginButton.setOnClickListener {
                    layout.collapse()
                    onLogin()
                }
            }
        }
        TYPE_ORDER_INFO -> OrderNumberViewHolder(view).also {
            // Only the click is reported; no order number or row data goes with it.
            it.qrImage.setOnClickListener { onQrCodeClick() }
        }
        TYPE_TICKET_STATUS -> SecondaryTextViewHolder(view as TextView)
        TYPE_CINEMA_INFO -> OrderCinemaViewHolder(view)
        TYPE_SUPPORT_INFO -> EmptyViewHolder(view)
        TYPE_CART_TOTAL -> OrderTotalViewHolder(view)
        // Three view types share one holder. Their layouts differ, and the click behaviour comes
        // from the row's ButtonClickListener at bind time.
        TYPE_MAIN_ACTION, TYPE_ADDITIONAL_ACTION, TYPE_LINK -> ButtonViewHolder(view as MaterialButton)
        // release info and any unknown view type
        else -> {
            val holder = TicketInfoHeaderViewHolder(view)
            // Clips the poster image to the view's outline, so a shaped background also shapes the
            // loaded picture.
            holder.posterView.clipToOutline = true
            holder
        }
    }

    override fun getItemCount() = items.size

    // This when expression has no else, so it only compiles while it covers every OrderRow
    // subtype. A new subtype needs a view type here, a layout, a holder and a bind branch.
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is OrderRow.SessionInfo -> TYPE_HEADER_INFO
        is OrderRow.SeanceInfo -> TYPE_SEANCE_INFO
        is OrderRow.Text -> TYPE_TEXT
        is OrderRow.Product -> TYPE_PRODUCT
        is OrderRow.Summary -> TYPE_SUMMARY
        is OrderRow.BonusCardRow -> TYPE_BONUS_CARD
        // These four entries are matched by equality against a single value rather than by an is
        // type check.
        OrderRow.EnterBonusCard -> TYPE_ENTER_BONUS_CARD
        OrderRow.EnterBonusCardError -> TYPE_ENTER_BONUS_CARD_ERROR
        OrderRow.LoginAccount -> TYPE_LOGIN
        is OrderRow.OrderStatusRow -> TYPE_ORDER_INFO
        is OrderRow.TicketStatusRow -> TYPE_TICKET_STATUS
        is OrderRow.Header -> TYPE_CINEMA_INFO
        OrderRow.Footer -> TYPE_SUPPORT_INFO
        is OrderRow.Total -> TYPE_CART_TOTAL
        is OrderRow.ActionRow -> when (item.type) {
            OrderRow.ActionRow.ActionType.Main -> TYPE_MAIN_ACTION
            OrderRow.ActionRow.ActionType.Additional -> TYPE_ADDITIONAL_ACTION
            OrderRow.ActionRow.ActionType.Link -> TYPE_LINK
        }
    }

    // Types 6, 8 and 12 (card entry, login and support) have no branch, so nothing is bound for
    // them. A recycled holder keeps whatever state its views already had, including expansion.
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        val item = items[position]
        when (viewType) {
            TYPE_HEADER_INFO -> onBindHeaderInfoViewHolder(holder, item as OrderRow.SessionInfo)
            TYPE_SEANCE_INFO -> onBindSeanceInfoViewHolder(holder, item as OrderRow.SeanceInfo)
            TYPE_TEXT -> onBindTextViewHolder(holder, item as OrderRow.Text)
            TYPE_PRODUCT -> onBindProductViewHolder(holder, item as OrderRow.Product)
            TYPE_SUMMARY -> onBindSummaryViewHolder(holder, item as OrderRow.Summary)
            TYPE_BONUS_CARD -> onBindBonusCardViewHolder(holder, item as OrderRow.BonusCardRow)
            // The error row is forced open on every bind, whatever the user last did with it.
            TYPE_ENTER_BONUS_CARD_ERROR -> (holder as CardNumberViewHolder)
                .let { it.itemView as ExpandableLayout }
                .expand()
            TYPE_ORDER_INFO -> onBindOrderInfo(holder, item as OrderRow.OrderStatusRow)
            TYPE_TICKET_STATUS -> onBindTicketStatus(holder, item as OrderRow.TicketStatusRow)
            TYPE_CINEMA_INFO -> onBindCinemaInfo(holder, item as OrderRow.Header)
            TYPE_CART_TOTAL -> onBindTotal(holder, item as OrderRow.Total)
            TYPE_MAIN_ACTION, TYPE_ADDITIONAL_ACTION, TYPE_LINK -> {
                (holder as ButtonViewHolder).run {
                    item as OrderRow.ActionRow

                    button.text = item.title
                    // A View holds one click listener, so each bind replaces the listener left by
                    // the row this holder showed before.
                    button.setOnClickListener(ButtonClickListener(item))
                }
            }
        }
    }

    private fun onBindHeaderInfoViewHolder(holder: RecyclerView.ViewHolder, item: OrderRow.SessionInfo) {
        (holder as TicketInfoHeaderViewHolder).run {
            val res = itemView.resources

            // Each nullable field falls back to its own "no value" string, so null data never
            // leaves stale text from a recycled row.
            movieView.text = item.movieTitle ?: res.resourceString(R.string.order_no_movie)
            cinemaView.text = res.resourceStringFormat(R.string.order_cinema, item.cinemaName ?: res.resourceString(R.string.order_no_cinema))
            ageRatingView.setTextOrGone(item.ageRating)
            seanceTimeView.text = item.dateTime?.let { date ->
                res.resourceStringFormat(R.string.order_date, res.formatDate(R.string.order_date_time_format, date))
            } ?: res.resourceString(R.string.order_no_date)
            hallView.text = res.resourceStringFormat(R.string.order_hall, item.hallName ?: res.resourceString(R.string.order_no_hall))

            // Picasso resizes the poster to 72 by 108 dp converted to pixels. The placeholder
            // shows until the image loads, and also when posterUrl gives nothing.
            posterView.loadImage(
                picasso,
                item.posterUrl,
                CommonR.drawable.placeholder,
                resizeWidth = res.dpToPxRes(72),
                resizeHeight = res.dpToPxRes(108)
            )
        }
    }

    private fun onBindSeanceInfoViewHolder(holder: RecyclerView.ViewHolder, item: OrderRow.SeanceInfo) {
        (holder as TicketInfoDateViewHolder).run {
            val res = itemView.resources
            // Date and time come from the same dateTime with different format strings. A null
            // dateTime gives both fields their fallback texts.
            dateView.text = item.dateTime?.let { date ->
                res.resourceStringFormat(R.string.order_date, res.formatDate(R.string.order_date_format, date))
            } ?: res.resourceString(R.string.order_no_date)
            timeView.text = item.dateTime?.let { date ->
                res.resourceStringFormat(R.string.order_time, res.formatDate(R.string.order_time_format, date))
            } ?: res.resourceString(R.string.order_no_time)

            // Row labels come from the map's keys and seat lists from its values, which iterate in
            // matching order for the same map. For example, {3: [5, 6]} yields a row label built
            // from 3 and a seat label of 5 and 6 joined by the separator.
            val rowItems = findTextViewsByArrayId(itemView, R.array.ticket_info_header_row)
            rowItems.fillWithData(item.seats.keys.map {
                res.resourceStringFormat(R.string.order_row_element, it)
            })

            val separator = res.resourceString(R.string.order_seats_element_separator)
            val seatItems = findTextViewsByArrayId(itemView, R.array.ticket_info_header_seats)
            seatItems.fillWithData(item.seats.values.map {
                res.resourceStringFormat(R.string.order_seats_element, it.joinToString(separator))
            })
        }
    }

    private fun onBindTextViewHolder(holder: RecyclerView.ViewHolder, item: OrderRow.Text) {
        (holder as TextViewHolder).run {
            text.text = item.text
        }
    }

    private fun onBindProductViewHolder(holder: RecyclerView.ViewHolder, item: OrderRow.Product) {
        (holder as TicketCartItemViewHolder).run {
            name.text = item.title
            info.setTextOrGone(item.subtitle)
            val res = itemView.resources
            // A count of zero or less sets the text to null, which clears any quantity left over
            // from a recycled row.
            quantity.text = if (item.count > 0)
                res.resourceStringFormat(R.string.order_element_quantity, item.count) else null
            price.text = res.resourceStringFormat(CommonR.string.price_format_single, CurrencyFormatter.formatPrice(item.price))

            // INVISIBLE rather than GONE keeps the separator's space on the first row, so the
            // layout height stays the same.
            separator.setVisibleOrInvisible(!item.isFirst)

            itemView.run {
                // The checks run in order, so a row that is single gets the fully rounded shape
                // even if isFirst or isLast is also set. A middle row gets a flat colour instead
                // of a drawable.
                when {
                    item.isSingle ->
                        background = resources.getDrawableSafe(R.drawable.background_round_rect_grouped_secondary, null)

                    item.isFirst ->
                        background = resources.getDrawableSafe(R.drawable.background_top_round_rect_grouped_secondary, null)

                    item.isLast ->
                        background = resources.getDrawableSafe(R.drawable.background_bottom_round_rect_grouped_secondary, null)

                    else -> setBackgroundColor(context.getAttrColor(R.attr.okui_background_grouped_secondary))
                }
            }
        }
    }

    private fun onBindSummaryViewHolder(holder: RecyclerView.ViewHolder, item: OrderRow.Summary) {
        (holder as TicketCartTotalViewHolder).run {
            val res = itemView.resources
            productCount.text = res.resourceStringFormat(R.string.order_product_count, item.count)
            intermediatePrice.text = res.resourceStringFormat(CommonR.string.price_format_single, CurrencyFormatter.formatPrice(item.price))
            finalPrice.text = res.resourceStringFormat(CommonR.string.price_format_single, CurrencyFormatter.formatPrice(item.total))
            bonusCount.run {
                // Visibility and text use the same earnedBonus > 0 test. The text is set only when
                // the view is shown, so a hidden view keeps stale text.
                setVisibleOrGone(item.earnedBonus > 0)
                if (item.earnedBonus > 0) {
                    text = "+ ${res.resourceQuantityString(
                        R.plurals.bonus,
                        item.earnedBonus.toInt()
                    )}"
                }
            }

            // Any nonzero discount is shown, including a negative one, while bonusAmount below is
            // shown only when positive. Either group is hidden otherwise.
            item.discount
                .takeIf { it != 0L }
                ?.let { discount ->
                    this.discount.text = "- ${res.resourceStringFormat(CommonR.string.price_format_single, CurrencyFormatter.formatPrice(discount))}"
                    discountGroup.makeVisible()
                } ?: discountGroup.makeGone()

            item.bonusAmount
                .takeIf { it > 0 }
                ?.let { amount ->
                    cardDiscount.text = "- ${res.resourceStringFormat(CommonR.string.price_format_single, CurrencyFormatter.formatPrice(amount))}"
                    cardDiscountGroup.makeVisible()
                } ?: cardDiscountGroup.makeGone()
        }
    }

    // Expanding on every bind keeps the card details open after recycling, overriding a collapse
    // made by the user's tap.
    private fun onBindBonusCardViewHolder(holder: RecyclerView.ViewHolder, item: OrderRow.BonusCardRow) {
        (holder as BonusCardViewHolder).run {
            (itemView as ExpandableLayout).expand()

            disableCard.setVisibleOrGone(item.isApplicable)
            // isEnabled is computed after isChecked is set, so it equals isSelected || isPartial.
            // A row with isSelected false and isPartial true gets a checked switch that can still
            // be turned off.
            useBonusSwitch.isChecked = item.isPartial
            useBonusSwitch.isEnabled = item.isSelected || useBonusSwitch.isChecked
            // The change-amount control appears only when the card allows partial use and the row
            // is selected.
            changeBonusCount.setVisibleOrGone(item.card.isPartialApplicationEnable && item.isSelected)
            cardNumberText.text = item.card.number

            val res = (itemView as ExpandableLayout).resources
            availableBonusText.text = res.resourceStringFormat(R.string.order_bonus_count, item.card.bonusCount)
            // Only an unselected row with the switch off shows the unavailable text. Every other
            // case shows useBonusCount through the bonus plural.
            bonusCount.text = when {
                !item.isSelected -> {
                    when {
                        !useBonusSwitch.isChecked -> {
                            res.resourceString(R.string.order_bonus_unavailable)
                        }
                        else -> {
                            res.resourceStringFormat(
                                R.string.order_use_bonus,
                                res.resourceQuantityString(R.plurals.bonus, item.card.useBonusCount.toInt())
                            )
                        }
                    }
                }
                else -> {
                    res.resourceStringFormat(
                        R.string.order_use_bonus,
                        res.resourceQuantityString(R.plurals.bonus, item.card.useBonusCount.toInt())
                    )
                }
            }
        }
    }

    private fun onBindOrderInfo(holder: RecyclerView.ViewHolder, item: OrderRow.OrderStatusRow) {
        (holder as OrderNumberViewHolder).run {
            orderNumber.text = item.orderNumber

            // A REFUND_ISSUED order gets the grey QR drawable, and every other status gets the
            // black one.
            qrImage.setImageResource(
                when (item.ticketStatus) {
                    TicketStatus.REFUND_ISSUED -> CommonR.drawable.qr_foreground_grey40
                    else -> CommonR.drawable.qr_foreground_black
                }
            )
        }
    }

    private fun onBindTicketStatus(holder: RecyclerView.ViewHolder, item: OrderRow.TicketStatusRow) {
        (holder as SecondaryTextViewHolder).run {
            text.setText(item.ticketStatus.ticketStatusRes())

            // The status icon goes in the start (left) drawable slot. The inner when has no else,
            // so a new TicketStatus value must get an icon before this compiles.
            text.setCompoundDrawablesWithIntrinsicBounds(
                text.resources.getDrawableSafe(
                    when (item.ticketStatus) {
                        TicketStatus.PROCESSING -> R.drawable.ic_time
                        TicketStatus.APPROVED -> R.drawable.ic_checkmark_green_thin
                        TicketStatus.SEANCE_PASSED -> R.drawable.ic_checkmark_grey_circled
                        TicketStatus.REFUND_ISSUED -> R.drawable.ic_arrow_revert
                    },
                    null
                ),
                null,
                null,
                null
            )
        }
    }

    private fun onBindCinemaInfo(holder: RecyclerView.ViewHolder, item: OrderRow.Header) {
        (holder as OrderCinemaViewHolder).run {
            title.text = item.title
            // Address and phone lines are hidden when their text is missing, which collapses the
            // card to its title.
            address.setTextOrGone(item.subtitle)
            phoneNumber.setTextOrGone(item.hint)
        }
    }

    private fun onBindTotal(holder: RecyclerView.ViewHolder, item: OrderRow.Total) {
        (holder as OrderTotalViewHolder).run {
            // Formats the amount through CurrencyFormatter and the shared single-price string, as
            // the product and summary rows do.
            totalPrice.text = itemView.resources.resourceStringFormat(
                CommonR.string.price_format_single,
                CurrencyFormatter.formatPrice(item.amount)
            )
        }
    }

    // These values are the RecyclerView view types, so each must stay distinct. getItemViewType,
    // getLayoutRes, createViewHolder and bindViewHolder all match on them.
    companion object {
        const val TYPE_HEADER_INFO = 0
        const val TYPE_SEANCE_INFO = 1
        const val TYPE_TEXT = 2
        const val TYPE_PRODUCT = 3
        const val TYPE_SUMMARY = 4
        const val TYPE_BONUS_CARD = 5
        const val TYPE_ENTER_BONUS_CARD = 6
        const val TYPE_ENTER_BONUS_CARD_ERROR = 7
        const val TYPE_LOGIN = 8
        const val TYPE_ORDER_INFO = 9
        const val TYPE_TICKET_STATUS = 10
        const val TYPE_CINEMA_INFO = 11
        const val TYPE_SUPPORT_INFO = 12
        const val TYPE_CART_TOTAL = 13
        const val TYPE_MAIN_ACTION = 14
        const val TYPE_ADDITIONAL_ACTION = 15
        const val TYPE_LINK = 16
    }
}
