package scanner.pdf.doc.ui.main.gallery.loader

import android.content.Context
import android.provider.MediaStore
import scanner.pdf.doc.model.GalleryAlbum
import scanner.pdf.doc.model.GalleryImage

class ImageQuery(private val context: Context) {

    /**
     * The images whose file sits directly in the directory path (ending in "/"), each path once.
     */
    fun findImagesInPath(path: String): List<GalleryImage> {
        val images: MutableList<GalleryImage> = ArrayList()
        val seen = HashSet<String>()
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE)
        try {
            // LIKE "path%" narrows the rows to the directory and the ones below it; only the
            // directory's own images are kept, so an image of a nested album shows in that album
            // alone (and once in "All").
            val cursor = context.contentResolver.query(contentUri, projection,
                    MediaStore.Images.ImageColumns.DATA + " like ? ", arrayOf("$path%"), null)
            cursor?.use {
                while (cursor.moveToNext()) {
                    val data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)) ?: continue
                    if (directoryOf(data) != path || !seen.add(data)) {
                        continue
                    }
                    val image = GalleryImage()
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                    val size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                    image.name = name
                    image.path = data
                    image.size = size
                    images.add(image)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }
        // Return the results in reverse query order
        val reversedImages: MutableList<GalleryImage> = ArrayList()
        // Rows A, B, C come out as C, B, A.
        for (i in images.indices.reversed()) {
            reversedImages.add(images[i])
        }
        return reversedImages
    }

    /**
     * Groups external images into one GalleryAlbum per directory.
     */
    fun listAlbums(): ArrayList<GalleryAlbum> {
        val albums: ArrayList<GalleryAlbum> = ArrayList()
        val albumsByDirectory = HashMap<String, GalleryAlbum>()
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID)
        try {
            val cursor = context.contentResolver.query(contentUri, projection, null, null, null)
            cursor?.use {
                while (cursor.moveToNext()) {
                    val dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) ?: continue
                    // Album directory is the image's own directory: for
                    // /storage/emulated/0/DCIM/Camera/a.jpg it is /storage/emulated/0/DCIM/Camera/.
                    val directory = directoryOf(dataPath)
                    // The bucket name, or the directory's own name when the row has none.
                    val albumTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                            ?: directory.trimEnd('/').substringAfterLast('/')
                    // One entry per directory; each later image replaces path and adds one to
                    // pageCount.
                    val known = albumsByDirectory[directory]
                    if (known == null) {
                        val album = GalleryAlbum()
                        album.id = directory
                        album.title = albumTitle
                        album.path = dataPath
                        album.pageCount = 1
                        albumsByDirectory[directory] = album
                        albums.add(album)
                    } else {
                        known.path = dataPath
                        known.pageCount = known.pageCount + 1
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return albums
    }

    /**
     * The albums with their images, behind an "All" album (id null, titled allTitle) that holds
     * the images of every album in album order. Albums without images are left out; with no album
     * at all the list is empty.
     */
    fun loadAlbums(allTitle: String): MutableList<GalleryAlbum> {
        val albums: MutableList<GalleryAlbum> = ArrayList()
        val all: MutableList<GalleryImage> = ArrayList()
        for (documentInfo in listAlbums()) {
            val images = findImagesInPath(documentInfo.id)
            if (images.isEmpty()) {
                continue
            }
            documentInfo.pages = images
            documentInfo.pageCount = images.size
            all.addAll(images)
            albums.add(documentInfo)
        }
        if (albums.isNotEmpty()) {
            val allAlbum = GalleryAlbum()
            allAlbum.title = allTitle
            allAlbum.pageCount = all.size
            allAlbum.path = albums.first().path
            allAlbum.pages = all
            albums.add(0, allAlbum)
        }
        return albums
    }

    private fun directoryOf(path: String): String = path.substring(0, path.lastIndexOf('/') + 1)
}
