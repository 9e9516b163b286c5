/*
 * Abstract base declaring Parcelable without implementing any of its members.
 */
package ru.zenriza.cinema.parcelable.base

import android.os.Parcelable

abstract class BaseParcelable: Parcelable
