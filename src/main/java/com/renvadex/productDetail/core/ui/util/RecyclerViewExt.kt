package com.renvadex.productDetail.core.ui.util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

// Kotlin extension forms of the RecyclerViewKt / ViewPager2Kt helpers, typed by the adapter the
// factory makes.

@Suppress("UNCHECKED_CAST")
fun <A : RecyclerView.Adapter<*>> RecyclerView.getOrSetAdapter(factory: () -> A): A =
    RecyclerViewKt.getOrSetAdapter(this, factory) as A

@Suppress("UNCHECKED_CAST")
fun <A : RecyclerView.Adapter<*>> ViewPager2.getOrSetAdapter(factory: () -> A): A =
    ViewPager2Kt.getOrSetAdapter(this, factory) as A

fun RecyclerView.disableChangeAnimations() = RecyclerViewKt.disableChangeAnimations(this)

fun RecyclerView.scrollToCenter(position: Int) = RecyclerViewKt.scrollToCenter(this, position)
