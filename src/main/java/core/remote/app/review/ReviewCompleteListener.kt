/*
 * Chains the two review steps. A successful request for review info launches the in-app review
 * flow, and onDone gets that flow's success. A failed request calls onDone(false) without
 * launching anything.
 */
package core.remote.app.review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

/**
 * When the review flow request completes, launches the flow and reports whether it ran.
 */
class ReviewCompleteListener(
    private val manager: ReviewManager,
    private val activity: Activity,
    private val onDone: (Boolean) -> Unit
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // task.result is read only on this branch, where the request succeeded.
            manager.launchReviewFlow(activity, task.result).addOnCompleteListener { onDone(it.isSuccessful) }
        } else {
            onDone(false)
        }
    }
}
