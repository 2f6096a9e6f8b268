/*
 * A screen that only inflates the speaking layout, with no code of its own.
 */
package com.eldanix.ir.ui

import androidx.fragment.app.Fragment
import com.eldanix.ir.R

class SpeakingFragment : Fragment(R.layout.fragment_speaking)
