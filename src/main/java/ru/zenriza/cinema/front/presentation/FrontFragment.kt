/*
 * Hosts a child navigation container by building a bare FrameLayout with a fixed id. While the
 * view exists, a FragmentNavigator over the child fragment manager is attached to the presenter's
 * command queue, and it is detached when the view is destroyed.
 */
package ru.zenriza.cinema.front.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.navigation.FragmentNavigator
import ru.zenriza.cinema.front.R

class FrontFragment : Fragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Throws if the fragment is created without a parent container.
    val context = container!!.context
    val layout = FrameLayout(context)
    layout.id = R.id.front_container_inner
    return layout
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.commandQueue.attach(object : FragmentNavigator(
        childFragmentManager,
        R.id.front_container_inner
    ) {

      override
      fun exit() {
        // The exit command closes the whole host activity.
        activity!!.finish()
      }
    })
  }

  override
  fun onDestroyView() {
    super.onDestroyView()
    presenter.commandQueue.detach()
  }

  private
  /**
   * Looked up on each access from FrontActivity by this fragment's tag, so it fails if the host is
   * another activity or no tag is set.
   */
  val presenter
    get() = (activity as FrontActivity).getCicerone(tag ?: throw IllegalStateException("tag must be not null"))
}
