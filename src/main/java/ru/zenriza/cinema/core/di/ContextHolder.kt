/*
 * Wraps an Android Context so that it can be passed around as one value.
 */
package ru.zenriza.cinema.core.di

import android.content.Context

class ContextHolder(
  val context: Context
)
