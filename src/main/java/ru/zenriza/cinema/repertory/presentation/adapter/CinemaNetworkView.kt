/*
 * Shows the cinemas section of the repertory: the title comes from a string resource, and the list
 * is built from the cinemas of a CinemaGroupViewModel. Each row shows a cinema's title, address
 * and phone, and sends taps to the four listener properties. The click lambdas read those
 * properties when a tap happens, so a host can assign them after rows exist. Rows with no contacts
 * show empty texts and hide the about button.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.presentation.CinemaGroupViewModel
import ru.zenriza.cinema.repertory.presentation.CinemaInfo
import ru.zenriza.cinema.repertory.presentation.RepertoryItem
import ru.zenriza.cinema.shared.model.entity.Cinema

class CinemaNetworkView(context: Context, attrs: AttributeSet?) : ReleaseGroupView2<RepertoryItem>(context, attrs) {

    /**
     * Defaults do nothing, so taps are ignored until a host assigns a handler.
     */
    var onCinemaScheduleClickListener: (Cinema) -> Unit = {}
    var onCinemaAboutClickListener: (Cinema) -> Unit = {}
    var onAddressClick: (String) -> Unit = {}
    var onPhoneClick: (String) -> Unit = {}

    override fun extractTitle(viewModel: RepertoryItem): String {
        return contextString(R.string.repertory_category_cinemas)
    }

    override fun createAdapter(viewModel: RepertoryItem): RecyclerView.Adapter<*> {
        // Throws ClassCastException for any other RepertoryItem; after it, viewModel is
        // smart-cast, so cinemas can be read.
        viewModel as CinemaGroupViewModel
        return CinemaAdapter(viewModel.cinemas)
    }

    inner class CinemaAdapter(cinemas: List<CinemaInfo>) : ModelListAdapter<CinemaViewHolder, CinemaInfo>(
        cinemas,
        { R.layout.view_release_group_cinema_item }
    ) {

        override fun createViewHolder(view: View): CinemaViewHolder {
            val holder = CinemaViewHolder(view)
            // The position is read at tap time rather than captured at creation, so a recycled
            // holder reports the cinema it currently shows.
            holder.scheduleButton.setOnClickListener { onCinemaScheduleClickListener(items[holder.adapterPosition].cinema) }
            holder.aboutButton.setOnClickListener { onCinemaAboutClickListener(items[holder.adapterPosition].cinema) }
            // Address and phone handlers get the displayed text, which bind sets to an empty
            // string when the cinema has no contacts.
            holder.addressView.setOnClickListener { onAddressClick(holder.addressView.text.toString()) }
            holder.phoneView.setOnClickListener { onPhoneClick(holder.phoneView.text.toString()) }
            return holder
        }

        override fun bind(holder: CinemaViewHolder, value: CinemaInfo) {
            holder.titleView.text = value.cinemaContacts?.title ?: ""
            holder.addressView.text = value.cinemaContacts?.address ?: ""
            holder.phoneView.text = value.cinemaContacts?.phone ?: ""
            // The button is gone when contacts are null or isAboutExist is false.
            holder.aboutButton.setVisibleOrGone(value.cinemaContacts?.isAboutExist ?: false)
        }
    }

    class CinemaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = view.findView<TextView>(R.id.view_release_group_item_cinema_title)
        val addressView = view.findView<TextView>(R.id.view_release_group_item_cinema_address)
        val phoneView = view.findView<TextView>(R.id.view_release_group_item_cinema_phone_number)
        val scheduleButton = view.findView<Button>(R.id.view_release_group_item_cinema_schedule_button)
        val aboutButton = view.findView<Button>(R.id.view_release_group_item_cinema_about)
    }
}
