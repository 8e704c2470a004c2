/*
 * Shows one zoomable image per entry of images as pager pages, in list order. instantiateItem
 * inflates a page, loads the entry's path, adds the page to the container and returns the page
 * view itself as its key, which isViewFromObject matches by identity.
 */
package scanner.pdf.doc.ui.main.gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import scanner.pdf.doc.R
import scanner.pdf.doc.model.GalleryImage

class PreviewAdapter(private val context: Context) : PagerAdapter() {

    /**
     * getCount reads this list's size on every call, so the page count follows whatever list is
     * assigned.
     */
    var images: List<GalleryImage> = ArrayList()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as SubsamplingScaleImageView)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_gallery_preview, container, false)
        val imageView = view.findViewById<SubsamplingScaleImageView>(R.id.image_preview)!!
        val image = images[position]
        // Rotates each picture by its EXIF orientation tag, so camera photos appear upright.
        imageView.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        // A null path throws here, so every entry needs a path.
        imageView.setImage(ImageSource.uri(image.path!!))
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
