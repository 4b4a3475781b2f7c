/*
 * Lists the buckets passed in the BUCKET_DATA_LIST extra and returns the chosen bucket's id and
 * name through setResult. onCreate builds a BucketAdapter whose listener writes the result and
 * finishes the activity. Each row keeps its position in its view tag so the click handler can find
 * its bucket. The close button or the outside area finishes the activity without a result, and a
 * missing extra or list finishes it at once.
 */
package com.renvadex.review.photo

import com.renvadex.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.renvadex.databinding.BucketItemBinding
import com.renvadex.databinding.BucketSelectBinding
import helper.FileHelper
import com.renvadex.util.Logger as ErrorLogger
import java.util.ArrayList

class BucketSelectActivity : Activity(), View.OnClickListener {

	private val binding by lazy { BucketSelectBinding.inflate(layoutInflater) }


	/**
	 * Views with any other id are ignored.
	 */
	override fun onClick(view: View?) {
		view?.let {
			it.apply {
				if (id == binding.closeButton.id || id == binding.outsideArea.id) {      // 닫기
					finish()
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(binding.root)

		FileHelper.setStatusBarColor(this, -1)

		intent.extras?.apply {
			getParcelableArrayList<BucketData>("BUCKET_DATA_LIST")?.let {
				val adapter = BucketAdapter(this@BucketSelectActivity, it)
				adapter.listener = object : OnBucketSelectedListener {
					override fun onBucketSelected(index: Int, bucketId: Long, bucketName: String?) {
						try {
							val intent = Intent().apply {
								// Row 0 is treated as the all-items entry: whatever that
								// BucketData holds, its id and name are replaced with id 0 and a
								// fixed label.
								if (index == 0) { // 모든사진
									putExtra("bucketId", 0L)
									putExtra("bucketName", "모든사진")
								} else {
									putExtra("bucketId", bucketId)
									putExtra("bucketName", bucketName)
								}
							}
							setResult(RESULT_OK, intent)
							finish()
						} catch (e: Exception) {
							ErrorLogger.log("BucketSelectActivity", e)
						}
					}
				}
				binding.bucketList.apply {
					setEmptyView(binding.emptyView)
					setAdapter(adapter)
				}

				binding.closeButton.setOnClickListener(this@BucketSelectActivity)
				binding.outsideArea.setOnClickListener(this@BucketSelectActivity)
				// Returning here skips the finish below, which runs only when the extras or the
				// list are missing.
				return
			}
		}
		finish()
	}

	private class BucketAdapter(private val activity: Activity, private val buckets: ArrayList<BucketData>) : BaseAdapter() {

		var listener: OnBucketSelectedListener? = null

		override fun getCount(): Int = buckets.size

		override fun getItem(position: Int): BucketData {
			return buckets[position]
		}

		override fun getItemId(position: Int): Long {
			return position.toLong()
		}

		override fun getView(position: Int, recyclableView: View?, parent: ViewGroup?): View {
			// Binds to the recycled row when there is one; otherwise inflates a new row without
			// attaching it to the parent.
			val binding = recyclableView?.let { BucketItemBinding.bind(it) }
				?: BucketItemBinding.inflate(LayoutInflater.from(activity), parent, false)

			try {
				// Set again on every bind because recycled rows move between positions, and
				// onItemClick reads it back.
				binding.root.tag = position
				buckets[position].let {
					Glide.with(activity)
						.load(it.thumbnailPath)
						.j(R.drawable.thum_default_new)
						.into(binding.thumbnailImage)
					binding.bucketNameText.text = it.bucketName
					binding.itemCountText.text = it.itemCount.toString()

					// The handler is attached only when a listener exists, and onCreate sets the
					// listener before handing the adapter to the list.
					listener?.let { listener -> binding.root.setOnClickListener { v -> onItemClick(listener, v) } }
				}
			} catch (e: Exception) {
				ErrorLogger.log("BucketSelectActivity", e)
			}

			return binding.root
		}

		private fun onItemClick(listener: OnBucketSelectedListener, view: View) {
			// The cast relies on the tag set in getView, and that position picks the bucket whose
			// id and name go to the listener.
			val position = view.tag as Int
			buckets[position].let {
				listener.onBucketSelected(position, it.id, it.bucketName)
			}
		}
	}

	interface OnBucketSelectedListener {
		fun onBucketSelected(index: Int, bucketId: Long, bucketName: String?)
	}

	companion object {
	}
}
