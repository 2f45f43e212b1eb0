/*
 * Handles taps on images and the reply to a Retrofit call that has no body, both acting on the
 * shared ConversationRepository.
 */
package app.deduper

import android.text.TextUtils
import android.view.View
import app.blocks2.ActionListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utilities.LinkOpener

class ImageTapHandler(val repository: ConversationRepository, kind: Int) : Callback<Void>, ActionListener {

    @Override
    override fun onAction(imageUrl: String, linkUrl: String, imageView: View) {
        // TextUtils.isEmpty also covers null, so a tap with no link does nothing.
        if (!TextUtils.isEmpty(linkUrl)) {
            LinkOpener.open(linkUrl, imageView.context, this.repository, false)
        }
    }

    @Override
    override fun onFailure(call: Call<Void>, error: Throwable) {
    }

    @Override
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Only a 2xx status sets completionFlag; failures and other statuses leave it as it was.
        if (response.raw().isSuccessful) {
            this.repository.completionFlag.set(true)
        }
    }
}
