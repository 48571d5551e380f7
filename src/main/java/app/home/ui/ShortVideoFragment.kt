/*
 * Hosts a content page loaded through KsAdSDK inside this fragment's layout. On the first
 * onCreateView it inflates and caches rootView and builds a KsScene with a fixed id. It then loads
 * the page, attaches a VideoPlayListener bound to this fragment, and puts the page's fragment into
 * R.id.video_fragment through the activity's fragment manager. Later calls return the cached view
 * without loading again.
 */
package app.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.fragment.BaseFragment
import com.android.sys.dove.R
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene

class ShortVideoFragment : BaseFragment() {
    @JvmField
    val logTag = "ShortVideoTag"
    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_short_video, container, false)

            val scene = KsScene.Builder(90009005L).build()
            val contentPage = KsAdSDK.getLoadManager().loadContentPage(scene)
            contentPage.setVideoListener(VideoPlayListener(this))
            val contentFragment: Fragment = contentPage.getFragment()
            // If activity is null, the ?. chain skips the transaction, so the content fragment is
            // never added.
            activity
                ?.supportFragmentManager
                ?.let { fragmentManager ->
                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.video_fragment, contentFragment)
                    transaction.commit()
                }
        }
        return rootView
    }

    override fun onDestroyViewExtra() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
