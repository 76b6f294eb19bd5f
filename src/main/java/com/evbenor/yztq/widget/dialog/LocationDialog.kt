package com.evbenor.yztq.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.evbenor.yztq.R

/**
 * Told when no place could be located: the user picks a city by hand or tries locating again.
 */
class LocationDialog(
    activity: Activity,
    private val onPickCity: () -> Unit,
    private val onRetry: () -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_location)
        findViewById<View>(R.id.locationPickCity).setOnClickListener {
            dismiss()
            onPickCity()
        }
        findViewById<View>(R.id.locationRetry).setOnClickListener {
            dismiss()
            onRetry()
        }
    }
}
