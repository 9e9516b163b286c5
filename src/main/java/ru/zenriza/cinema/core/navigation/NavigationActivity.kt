/*
 * A base activity that hosts a single fragment container and owns an AppRouter. onCreate sets the
 * container layout and attaches a FragmentNavigator whose exit finishes the activity. On a fresh
 * start, it shows the fragment that subclasses build from the intent's SELECTED_SCREEN extra. Back
 * presses go to router.exit instead of the default handling.
 */
package ru.zenriza.cinema.core.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.R

abstract class NavigationActivity : AppCompatActivity(), Routable {

    private val cicerone = ru.telbelix.core.PresenterHolder.of(AppRouter())

    override final val router: AppRouter get() = cicerone.presenter

    public override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.container)
        super.onCreate(savedInstanceState)
        // Install the navigator that turns router commands into fragment transactions.
        cicerone.commandQueue.attach(object : FragmentNavigator(supportFragmentManager, R.id.container) {

            override fun exit() {
                finish()
            }
        })
        // This is skipped on restore, because the fragment manager recreates the fragments that
        // already existed.
        if (savedInstanceState == null) {
            val screenKey = intent.getStringExtra("SELECTED_SCREEN")
            router.startUpdate(screenKey, createFragment(screenKey, intent))
        }
    }

    abstract fun createFragment(screenKey: String?, intent: Intent): Fragment

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Makes code and resources from dynamically installed feature modules available to this
        // activity.
        com.google.android.play.core.splitcompat.SplitCompat.install(this)
    }

    override fun onBackPressed() {
        router.exit()
    }
}
