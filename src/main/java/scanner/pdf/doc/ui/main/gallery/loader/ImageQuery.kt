package scanner.pdf.doc.ui.main.gallery.loader

import android.content.Context
import android.provider.MediaStore
import scanner.pdf.doc.model.DocumentInfo
import scanner.pdf.doc.model.Feedback

internal class ImageQuery(private val context: Context) {

    fun findImagesInPath(path: String): List<Feedback> {
        val images: MutableList<Feedback> = ArrayList()
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE)
        // LIKE with % on both sides matches the path anywhere in DATA, so images in subfolders
        // match too.
        val cursor = context.contentResolver.query(contentUri, projection,
                MediaStore.Images.ImageColumns.DATA + " like ? ", arrayOf("%$path%"), null)!!
        try {
            // With no rows, the first getString throws, and the catch returns an empty list.
            cursor.moveToFirst()
            do {
                val image = Feedback()
                val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                val data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                val size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                image.note = name
                image.message = data
                image.comment = size
                images.add(image)
            } while (cursor.moveToNext())
            cursor.close()
            // Return the results in reverse query order
            val revert: MutableList<Feedback> = ArrayList()
            // Rows A, B, C come out as C, B, A.
            for (i in images.indices.reversed()) {
                revert.add(images[i])
            }
            return revert
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    /**
     * Groups external images into one DocumentInfo per bucket directory.
     */
    fun listAlbums(): ArrayList<DocumentInfo> {
        val folderImages: ArrayList<DocumentInfo> = ArrayList()
        val names = ArrayList<String>()
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID)
        val cursor = context.contentResolver.query(contentUri, projection, null, null, null)
        try {
            cursor?.moveToFirst()
            do {
                val image = DocumentInfo()
                cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))!!
                val folder = cursor!!.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))!!
                val datapath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))!!

                // Album directory is the file path up to and including the bucket folder
                val folderpath = datapath.indexOf(folder + "/")
                // For /storage/emulated/0/DCIM/Camera/a.jpg in bucket Camera, "Camera/" is found
                // at 25, giving /storage/emulated/0/DCIM/Camera/. If the bucket name is absent,
                // substring(0, -1) throws and the albums found so far are returned.
                val pathDiretory = datapath.substring(0, folderpath)
                val directory = "$pathDiretory$folder/"
                // One entry per directory; each later image replaces path and adds one to
                // pageCount.
                if (!names.contains(directory)) {
                    names.add(directory)
                    image.id = directory
                    image.title = folder
                    image.path = datapath
                    image.pageCount = image.pageCount + 1
                    folderImages.add(image)
                } else {
                    for (i in 0 until folderImages.size) {
                        if (folderImages[i].id.contains(directory)) {
                            folderImages[i].path = datapath
                            folderImages[i].pageCount = folderImages[i].pageCount + 1
                        }
                    }
                }
            } while (cursor.moveToNext())
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return folderImages
    }

}
