/*
 * Shows one photo or a pageable list of photos full-screen, depending on whether the parcelable
 * stored under "mode" in the arguments is a SinglePhoto or a MultiplePhotos. onCreate reads that
 * mode, injects Picasso through a Dagger component built from the application's screen component,
 * and snapshots the system UI state. onResume paints the status and navigation bars black, and
 * onPause restores the snapshot. Both display paths load images through the private loadImage,
 * which switches between progress, image and error views. The toolbar's icon calls the router,
 * which is fetched in onStart.
 */
package ru.zenriza.cinema.parcelable.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback
import javax.inject.Inject
import kotlinx.android.synthetic.main.repertory_fullscreen_photos.*
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.SystemUiState
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.restoreSystemUiState
import ru.zenriza.cinema.core.util.saveSystemUiState
import ru.zenriza.cinema.core.util.setLightStatusBar
import ru.zenriza.cinema.core.util.setupToolbarWithTitle
import ru.zenriza.cinema.parcelable.R
import ru.zenriza.cinema.parcelable.di.DaggerFullScreenPhotosComponent

class FullscreenPhotosFragment : Fragment(), ResourcesProvider {

    /**
     * Filled by the Dagger component in onCreate, so it must not be read before injection; every
     * loadImage call uses it.
     */
    @Inject lateinit var picasso: Picasso
    /**
     * Assigned in onCreate from the arguments; onViewCreated only draws something for the
     * SinglePhoto and MultiplePhotos cases.
     */
    lateinit var mode: BaseParcelable
    /**
     * Taken in onCreate, before onResume changes the bar colors, so onPause can put back the
     * host's original look.
     */
    private lateinit var savedSystemUiState: SystemUiState
    /**
     * Null until onStart runs; toolbar clicks go through ?. so an earlier click does nothing.
     */
    private var callbacks: AppRouter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments set by newInstance under the key "mode"; missing arguments or a
        // missing value throw here.
        mode = arguments!!.getParcelable("mode")!!

        // The hosting application must implement HasScreenComponent, and this injection has to
        // happen before any image load reads picasso.
        DaggerFullScreenPhotosComponent.builder()
            .screenComponent((activity!!.application as HasScreenComponent).settings)
            .build()
            .onParcelReady(this)

        // Captured once per creation, so repeated resume and pause cycles always restore the same
        // pre-fullscreen state.
        savedSystemUiState = activity!!.saveSystemUiState()
    }

    override fun onStart() {
        super.onStart()
        // The activity must implement Routable; otherwise the cast throws.
        callbacks = (activity as Routable?)!!.router
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.repertory_fullscreen_photos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy of the lateinit property lets the when branches smart-cast mode.
        when (val mode = mode) {
            is SinglePhoto -> {
                // A photo without a title gets an empty toolbar title here, with no numbered
                // fallback.
                toolbar_fullscreen_photos.setupToolbarWithTitle(
                    title = mode.title.orEmpty(),
                    iconRes = -1,
                    iconClickListener = {
                        callbacks?.exit()
                    }
                )
                list_item_fullscreen_photo.makeVisible()

                val url = mode.url
                loadImage(
                    url,
                    photo_fullscreen_photo,
                    progress_fullscreen_photo,
                    text_error_fullscreen_photo
                )
            }
            is MultiplePhotos -> {
                // Index of the photo shown and titled first.
                val offset = mode.offset

                // Uses the photo's own title or, failing that, the template with a 1-based
                // position and the total; for example, position 2 of 5 untitled photos passes 3
                // and 5.
                fun titleAt(position: Int): String {
                    val title = mode.photos[position].title
                    return title ?: contextStringFormat(
                        R.string.fullscreen_photos_toolbar_title_template,
                        position + 1,
                        mode.photos.size
                    )
                }

                toolbar_fullscreen_photos.setupToolbarWithTitle(
                    title = titleAt(offset),
                    iconRes = -1,
                    iconClickListener = {
                        callbacks?.exit()
                    }
                )

                // Fixed size tells the RecyclerView that its own dimensions don't depend on its
                // items.
                recycler_fullscreen_photos.makeVisible()
                recycler_fullscreen_photos.setHasFixedSize(true)
                val urls = mode.photos.map { it.url }
                // The adapter only receives URLs; titles are looked up by position through
                // titleAt.
                recycler_fullscreen_photos.adapter = PhotoAdapter(urls)
                // Snapping stops a fling on a single item, so the list behaves like a pager.
                PagerSnapHelper().attachToRecyclerView(recycler_fullscreen_photos)
                recycler_fullscreen_photos.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    // Position whose title was last applied; starting at -1 guarantees that the
                    // first settle sets a title.
                    private var currentPosition = -1

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        val layoutManager = recycler_fullscreen_photos
                            .layoutManager as LinearLayoutManager

                        // The title changes only while settling after a fling. With dx > 0 the
                        // list moves forward, so the last visible item is the incoming page;
                        // otherwise it is the first visible one.
                        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {

                            val position = if (dx > 0) {
                                layoutManager.findLastVisibleItemPosition()
                            } else {
                                layoutManager.findFirstVisibleItemPosition()
                            }

                            // Skips re-setting the same title on every scroll frame of one settle.
                            if (currentPosition != position) {
                                currentPosition = position
                                toolbar_fullscreen_photos.title = titleAt(position)
                            }
                        }
                    }
                })
                // The jump is not animated, so the scroll state never becomes settling and the
                // title set from offset stays.
                recycler_fullscreen_photos.scrollToPosition(offset)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The black bars last only while this screen is resumed; onPause undoes them.
        activity?.setLightStatusBar(light = true)
        activity?.window?.apply {
            navigationBarColor = Color.BLACK
            statusBarColor = Color.BLACK
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.restoreSystemUiState(savedSystemUiState)
    }

    /**
     * Binds URL strings to list_item_fullscreen_photo rows; as an inner class it can call the
     * fragment's loadImage and reach picasso.
     */
    inner class PhotoAdapter(urls: List<String>) :
        ModelListAdapter<PhotoAdapter.PhotoViewHolder, String>(
            urls,
            R.layout.list_item_fullscreen_photo
        ) {

        override fun createViewHolder(view: View) = PhotoViewHolder(view)

        /**
         * Resets zoom so a reused row doesn't open the next photo at the previous photo's scale.
         */
        override fun onViewRecycled(holder: PhotoViewHolder) {
            super.onViewRecycled(holder)
            holder.itemView
                .findViewById<PhotoView>(R.id.photo_fullscreen_photo)!!
                .setScale(1F)
        }

        /**
         * Each bind starts a new load, and the callbacks then set the final visibility of the
         * row's views.
         */
        override fun bind(holder: PhotoViewHolder, value: String) {
            holder.itemView
                .findViewById<ProgressBar>(R.id.progress_fullscreen_photo)!!
                .makeVisible()

            loadImage(
                value,
                holder.itemView.findViewById(R.id.photo_fullscreen_photo)!!,
                holder.itemView.findViewById(R.id.progress_fullscreen_photo)!!,
                holder.itemView.findViewById(R.id.text_error_fullscreen_photo)!!
            )
        }

        inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    /**
     * Shows progress first. The callback's onSuccess() shows the image and hides the other views;
     * onError() hides the image and shows the error view.
     */
    private fun loadImage(
        url: String,
        imageView: ImageView,
        progressView: View,
        errorView: View
    ) {
        // The image and error views keep whatever state the previous load left them in until a
        // callback fires.
        progressView.makeVisible()
        imageView.loadImage(
            picasso,
            url,
            callback = object : Callback {

                override fun onSuccess() {
                    imageView.makeVisible()
                    progressView.makeGone()
                    errorView.makeGone()
                }

                override fun onError(e: Exception) {
                    imageView.makeGone()
                    progressView.makeGone()
                    errorView.makeVisible()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Puts mode into the given fragment's arguments under "mode", the key onCreate reads, and
         * returns that same fragment.
         */
        fun newInstance(instance: Fragment, mode: BaseParcelable): Fragment {
            val args = Bundle()
            args.putParcelable("mode", mode)

            instance.arguments = args
            return instance
        }
    }
}
