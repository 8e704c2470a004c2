/*
 * Shows OCR text as swipeable pages and lets the user search, copy, share, translate and export
 * it. The arguments hold JSON strings, each parsed into a TextItems and then a TextBlock, and the
 * pager adapter's items are the list that every action reads. Search events from the event bus
 * rebuild the current page's highlight spans and put the page back into the adapter. Saving runs
 * as a chain: the directory picker result (request 16) opens the format sheet, then a file-name
 * dialog, then one saveAs method, whose success calls onFileSaved. Every Rx subscription is handed
 * to the presenter.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.result

import android.app.Activity.RESULT_OK
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import kotlinx.android.synthetic.main.fragment_ocr_result.*
import moxy.presenter.InjectPresenter
import java.io.File
import m.android.ext.FragmentExtensionsKt
import m.android.ext.ToastUtilsKt
import m.android.ext.ViewPagerExtensionsKt
import m.android.ext.hide
import m.android.ext.onClick
import m.android.ext.show
import m.android.ext.toBitmap
import scanner.pdf.doc.R
import scanner.pdf.doc.common.SearchQuery
import scanner.pdf.doc.model.TextBlock
import scanner.pdf.doc.model.TextItems
import scanner.pdf.doc.ui.rating.RatingDialogFragment
import scanner.pdf.doc.ui.base.view.BaseFragment
import scanner.pdf.doc.ui.custom.HighlightSpan
import scanner.pdf.doc.ui.custom.MinMaxInputFilter
import scanner.pdf.doc.ui.main.MainActivity
import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslateActivity
import scanner.pdf.doc.util.FileUtils
import scanner.pdf.doc.util.ifNotNull
import scanner.pdf.doc.util.RxSchedulers
import scanner.pdf.doc.export.DocumentExporter

/**
 * Implements OCRResultView so the presenter can call back into showRatingPrompt, showFilesList and
 * onScanCreated.
 */
class OCRResultFragment : BaseFragment(), OCRResultView {

    override fun getLayoutId(): Int = R.layout.fragment_ocr_result

    @InjectPresenter
    lateinit var presenter: OCRResultPresenter

    lateinit var resultPageAdapter: OCRResultPagerAdapter
    /**
     * Assigned only in loadOcrResults, and only when the arguments contain "bundle_ocr_result".
     * The page-change callback reads its size for the counter and for the button visibility.
     */
    lateinit var resultTextList: MutableList<TextBlock>
    /**
     * Created in initView after the pages are loaded. Only the saveAs methods use it, and they run
     * later from user actions.
     */
    lateinit var documentExporter: DocumentExporter

    companion object {
        /**
         * Each string should be a JSON TextItems object, because loadOcrResults parses it under
         * the same "bundle_ocr_result" key.
         */
        fun newInstance(textList: List<String>): OCRResultFragment {
            val fragment = OCRResultFragment()
            val bundle = Bundle()
            bundle.putStringArray("bundle_ocr_result", textList.toTypedArray())
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // setupActions must run before loadOcrResults, because it creates resultPageAdapter and
        // loadOcrResults assigns the adapter's items. In the other order the lateinit adapter
        // would throw.
        setupActions()
        loadOcrResults()
        documentExporter = DocumentExporter(requireActivity())
        // Stays subscribed for the fragment's life. Each SearchQuery re-highlights only the page
        // showing when the event is handled.
        val searchDisposable = rxEventBus.filteredObservable(SearchQuery::class.java)
            .map { query ->
                val textItem = resultPageAdapter.items[result_view_pager.currentItem]
                // If this page has no text, the exception reaches the error handler below, which
                // only prints it. As with any Rx chain, the subscription then ends.
                val text = textItem.text!!
                // A fresh SpannableString drops the spans of the previous query, so only the
                // latest query's matches stay highlighted.
                val spannableString = SpannableString(text)
                // Highlight every case-insensitive match of the search query
                if (query.search.isNotBlank()) {
                    // The next search starts one past the last match, not one query length past
                    // it, so overlapping matches also get spans. For example, text "abab" with
                    // query "ab" marks 0–2 and 2–4, and text "aaa" with query "aa" marks 0–2 and
                    // 1–3.
                    var startIndex = text.indexOf(query.search, 0, true)
                    while (startIndex >= 0) {
                        spannableString.setSpan(
                            HighlightSpan(),
                            startIndex,
                            startIndex + query.search.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        startIndex = text.indexOf(query.search, startIndex + 1, true)
                    }
                }
                // A blank query skips the loop and leaves a plain copy of the text, which clears
                // earlier highlights.
                textItem.spannable = spannableString
                textItem
            }
            .compose(RxSchedulers.ioMainObservableTransformer())
            .subscribe({
                    // The position is read again when the result arrives instead of being taken
                    // from the map step.
                    val pos = result_view_pager.currentItem
                    resultPageAdapter.items[pos] = it
                    // Rebinds the pages so the new spans become visible.
                    resultPageAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
            })
        presenter.addSubscription(searchDisposable)
    }

    override fun onScanCreated(scanId: Long?) {}

    /**
     * Turns each JSON string into a TextBlock. Its lines come from tags and its spannable starts
     * as plain text. For example, two strings give two pages and a counter built from 1 and 2.
     */
    private fun loadOcrResults() {
        arguments.ifNotNull {
            if (it.containsKey("bundle_ocr_result")) {
                resultTextList = arrayListOf()
                // Gson throws on a malformed string. This happens inside initView, so the fragment
                // fails to set up.
                it.getStringArray("bundle_ocr_result")?.map { Gson().fromJson(it, TextItems::class.java) }?.forEach {
                    resultTextList.add(
                        TextBlock().also { item ->
                            item.lines = it.tags
                            item.text = it.text
                            item.spannable = SpannableString(it.text)
                        }
                    )
                }
                // With one page, the counter and step buttons are hidden. An empty array takes the
                // else branch and shows the counter with 1 and 0.
                if (resultTextList.size == 1) {
                    container_step.hide()
                } else {
                    container_step.show()
                    text_result_count.text = getString(R.string.picture_details_count, 1, resultTextList.size)
                }
                resultPageAdapter.items = resultTextList
                resultPageAdapter.notifyDataSetChanged()
                // Keeps every page alive instead of only the neighbours of the current one.
                result_view_pager.offscreenPageLimit = resultTextList.size
            }
        }
    }

    private fun setupActions() {
        container_copy.onClick {
            // Pages are joined with a blank line between them.
            val fullText = resultPageAdapter.items.joinToString("\n\n") { it.text.toString() }
            // The nullable cast means a missing clipboard service skips the copy, but the success
            // toast is still shown.
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("", fullText)
            clipboard?.setPrimaryClip(clip)
            ToastUtilsKt.showToast(getString(R.string.copy_success), true)
        }
        container_share.onClick {
            // This is the same join as the copy action.
            val fullText = resultPageAdapter.items.joinToString("\n\n") { it.text.toString() }
            val intent = Intent()
            // Sends every page as plain text through a chooser. Nothing is returned to this
            // fragment.
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, fullText)
            startActivity(Intent.createChooser(intent, getString(R.string.ocr_analyze_recognized_text)))
        }
        container_save.onClick {
            // Asks the user for a directory. The resulting tree Uri arrives in onActivityResult
            // and is passed, as data, to whichever saveAs method runs.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // 16 has to match the check in onActivityResult, or the format picker never opens.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_directory)), 16)
        }
        container_files.onClick {
            // Starts the OCR screens over from the analysis screen.
            navigator?.reset()
        }
        container_translate.onClick {
            // Only the current page is translated. Its text goes to TranslateActivity under
            // "bundle_text".
            val pos = result_view_pager.currentItem
            val item = resultPageAdapter.items[pos]
            val translateIntent = Intent(activity!!, TranslateActivity::class.java)
            translateIntent.putExtra("bundle_text", item.text)
            startActivity(translateIntent)
        }
        // These handlers do no bounds check. The page-selected callback below hides next on the
        // last page and back on the first page.
        btn_next.onClick { result_view_pager.currentItem = result_view_pager.currentItem + 1 }
        btn_back.onClick { result_view_pager.currentItem = result_view_pager.currentItem - 1 }
        // The click handlers above read the adapter only when clicked, so creating it after them
        // is enough.
        resultPageAdapter = OCRResultPagerAdapter(requireActivity())
        result_view_pager.adapter = resultPageAdapter
        ViewPagerExtensionsKt.addPageChangeListener(result_view_pager) { callbacks ->
            callbacks.setSelectedCallback {
                text_result_count.text = getString(R.string.picture_details_count, it + 1, resultTextList.size)
                // For example, with 3 pages, selecting index 2 shows 3 and 3 in the counter, hides
                // next and shows back. Selecting index 0 hides back.
                if ((it + 1) == resultTextList.size) btn_next.hide() else btn_next.show()
                if ((it + 1) == 1) btn_back.hide() else btn_back.show()
            }
            Unit
        }
    }

    /**
     * Joins the pages the same way as copy and writes the text twice. First it goes to a new file
     * in the picked tree, with no callback, so that result is not observed. Then it goes to
     * fileName.txt in the export directory, and only that callback drives the emitter.
     */
    private fun saveAsTxt(data: Intent?, fileName: String) {
        val saveDisposable = Observable.create<File> { emitter ->
            val fullText = resultPageAdapter.items.joinToString("\n\n") { it.text.toString() }
            documentExporter.exportTextToTxt(
                data?.data!!.let {
                    DocumentFile.fromTreeUri(requireActivity(), it)?.createFile(FileUtils.getMimeType("txt"), fileName)?.uri!!
                },
                fullText,
                null
            )
            val file = File(FileUtils.getExportDirectory(requireActivity()), "$fileName.txt")
            // getUriForFile throws if the authority has no matching provider, or if the file lies
            // outside that provider's configured paths. Either failure also reaches the error
            // dialog.
            val uri = FileProvider.getUriForFile(requireActivity(), "scanner.pdf.doc.provider", file)
            documentExporter.exportTextToTxt(uri, fullText, object : DocumentExporter.ExportCallback {
                override fun onError(error: Exception) {
                    emitter.onError(error)
                }

                override fun onSuccess() {
                    // Only onNext is called, never onComplete, so the subscriber gets exactly one
                    // file and the progress indicator is cleared in the success handler.
                    emitter.onNext(file)
                }
            })
        }
            .compose(RxSchedulers.ioMainObservableTransformer())
            .doOnSubscribe { setProgressVisible(true) }
            .subscribe({ saveFile ->
                setProgressVisible(false)
                // Receives the export-directory file, not the copy written into the picked tree.
                onFileSaved(saveFile)
            }, { error ->
                setProgressVisible(false)
                // The message can be null, for example for a bare NullPointerException from a !!
                // operator.
                showErrorDialog(error.message)
            })
        presenter.addSubscription(saveDisposable)
    }

    /**
     * Same two-step write as saveAsTxt, but the exporter receives one entry per page instead of a
     * joined string. An entry is null when a page has no text.
     */
    private fun saveAsDoc(data: Intent?, fileName: String) {
        val saveDisposable = Observable.create<File> { emitter ->
            val text = resultPageAdapter.items.map { it.text }
            documentExporter.exportTextToDocx(
                data?.data!!.let {
                    DocumentFile.fromTreeUri(requireActivity(), it)?.createFile(FileUtils.getMimeType("docx"), fileName)?.uri!!
                },
                text,
                null
            )
            val file = File(FileUtils.getExportDirectory(requireActivity()), "$fileName.docx")
            val uri = FileProvider.getUriForFile(requireActivity(), "scanner.pdf.doc.provider", file)
            documentExporter.exportTextToDocx(uri, text, object : DocumentExporter.ExportCallback {
                override fun onError(error: Exception) {
                    emitter.onError(error)
                }

                override fun onSuccess() {
                    emitter.onNext(file)
                }
            })
        }
            .compose(RxSchedulers.ioMainObservableTransformer())
            .doOnSubscribe { setProgressVisible(true) }
            .subscribe({ saveFile ->
                setProgressVisible(false)
                onFileSaved(saveFile)
            }, { error ->
                setProgressVisible(false)
                showErrorDialog(error.message)
            })
        presenter.addSubscription(saveDisposable)
    }

    /**
     * Exports a single page as an image instead of text. If the page has no view, pageBitmap is
     * null and the !! inside create sends the error to the dialog.
     */
    private fun saveAsJpg(data: Intent?, textItem: TextBlock, fileName: String) {
        // The page is drawn here, on the main thread; the files are written on the io thread.
        val pageBitmap = textItem.view?.toBitmap()
        val saveDisposable = Observable.create<File> { emitter ->
            documentExporter.exportBitmapToJpeg(
                data?.data!!.let {
                    DocumentFile.fromTreeUri(requireActivity(), it)?.createFile(FileUtils.getMimeType("jpg"), fileName)?.uri!!
                },
                pageBitmap!!,
                null
            )
            val file = File(FileUtils.getExportDirectory(requireActivity()), "$fileName.jpg")
            val uri = FileProvider.getUriForFile(requireActivity(), "scanner.pdf.doc.provider", file)
            documentExporter.exportBitmapToJpeg(uri, pageBitmap!!, object : DocumentExporter.ExportCallback {
                override fun onError(error: Exception) {
                    emitter.onError(error)
                }

                override fun onSuccess() {
                    emitter.onNext(file)
                }
            })
        }
            .compose(RxSchedulers.ioMainObservableTransformer())
            .doOnSubscribe { setProgressVisible(true) }
            .subscribe({ saveFile ->
                setProgressVisible(false)
                onFileSaved(saveFile)
            }, { error ->
                setProgressVisible(false)
                showErrorDialog(error.message)
            })
        presenter.addSubscription(saveDisposable)
    }

    /**
     * Same two-step write as saveAsDoc, with one text entry per page, but in PDF form.
     */
    private fun saveAsPdf(data: Intent?, fileName: String) {
        val saveDisposable = Observable.create<File> { emitter ->
            val text = resultPageAdapter.items.map { it.text }
            documentExporter.exportTextToPdf(
                data?.data!!.let {
                    DocumentFile.fromTreeUri(requireActivity(), it)?.createFile(FileUtils.getMimeType("pdf"), fileName)?.uri!!
                },
                text,
                null
            )
            val file = File(FileUtils.getExportDirectory(requireActivity()), "$fileName.pdf")
            val uri = FileProvider.getUriForFile(requireActivity(), "scanner.pdf.doc.provider", file)
            documentExporter.exportTextToPdf(uri, text, object : DocumentExporter.ExportCallback {
                override fun onError(error: Exception) {
                    emitter.onError(error)
                }

                override fun onSuccess() {
                    emitter.onNext(file)
                }
            })
        }
            .compose(RxSchedulers.ioMainObservableTransformer())
            .doOnSubscribe { setProgressVisible(true) }
            .subscribe({ saveFile ->
                setProgressVisible(false)
                onFileSaved(saveFile)
            }, { error ->
                setProgressVisible(false)
                showErrorDialog(error.message)
            })
        presenter.addSubscription(saveDisposable)
    }

    /**
     * Same two-step write as saveAsDoc, with one text entry per page, but in PPTX form.
     */
    private fun saveAsPptx(data: Intent?, fileName: String) {
        val saveDisposable = Observable.create<File> { emitter ->
            val text = resultPageAdapter.items.map { it.text }
            documentExporter.exportTextToPptx(
                data?.data!!.let {
                    DocumentFile.fromTreeUri(requireActivity(), it)?.createFile(FileUtils.getMimeType("pptx"), fileName)?.uri!!
                },
                text,
                null
            )
            val file = File(FileUtils.getExportDirectory(requireActivity()), "$fileName.pptx")
            val uri = FileProvider.getUriForFile(requireActivity(), "scanner.pdf.doc.provider", file)
            documentExporter.exportTextToPptx(uri, text, object : DocumentExporter.ExportCallback {
                override fun onError(error: Exception) {
                    emitter.onError(error)
                }

                override fun onSuccess() {
                    emitter.onNext(file)
                }
            })
        }
            .compose(RxSchedulers.ioMainObservableTransformer())
            .doOnSubscribe { setProgressVisible(true) }
            .subscribe({ saveFile ->
                setProgressVisible(false)
                onFileSaved(saveFile)
            }, { error ->
                setProgressVisible(false)
                showErrorDialog(error.message)
            })
        presenter.addSubscription(saveDisposable)
    }

    /**
     * Exports the recognised lines of all pages as one flat list, in page order. For example,
     * pages with 2 and 3 lines give 5 entries. A page with null lines adds nothing.
     */
    private fun saveAsXls(data: Intent?, fileName: String) {
        val saveDisposable = Observable.create<File> { emitter ->
            val lines = resultPageAdapter.items.flatMap { it.lines ?: emptyList() }
            documentExporter.exportTextToXls(
                data?.data!!.let {
                    DocumentFile.fromTreeUri(requireActivity(), it)?.createFile(FileUtils.getMimeType("xls"), fileName)?.uri!!
                },
                lines,
                null
            )
            val file = File(FileUtils.getExportDirectory(requireActivity()), "$fileName.xls")
            val uri = FileProvider.getUriForFile(requireActivity(), "scanner.pdf.doc.provider", file)
            documentExporter.exportTextToXls(uri, lines, object : DocumentExporter.ExportCallback {
                override fun onError(error: Exception) {
                    emitter.onError(error)
                }

                override fun onSuccess() {
                    emitter.onNext(file)
                }
            })
        }
            .compose(RxSchedulers.ioMainObservableTransformer())
            .doOnSubscribe { setProgressVisible(true) }
            .subscribe({ saveFile ->
                setProgressVisible(false)
                onFileSaved(saveFile)
            }, { error ->
                setProgressVisible(false)
                showErrorDialog(error.message)
            })
        presenter.addSubscription(saveDisposable)
    }

    /**
     * The tree Uri in data is captured by each listener and used only after the user picks a
     * format and enters a name.
     */
    private fun showFormatPicker(data: Intent?) {
        val formatPickerSheet = FormatPickerSheet()
        formatPickerSheet.listener = object : FormatPickerSheet.FormatListener {
            override fun onXlsSelected() {
                showFileTitleDialog { saveAsXls(data, it) }
            }

            override fun onPdfSelected() {
                showFileTitleDialog { saveAsPdf(data, it) }
            }

            override fun onJpgSelected() {
                val textItems = resultPageAdapter.items
                showFileTitleDialog {
                    // A single page is saved directly. With several pages the user first chooses
                    // which page becomes the image.
                    if (textItems.size == 1) saveAsJpg(data, textItems[0], it)
                    else showPageSelectDialog(data, it)
                }
            }

            override fun onPptxSelected() {
                showFileTitleDialog { saveAsPptx(data, it) }
            }

            override fun onTxtSelected() {
                showFileTitleDialog { saveAsTxt(data, it) }
            }

            override fun onDocSelected() {
                showFileTitleDialog { saveAsDoc(data, it) }
            }
        }
        formatPickerSheet.show(childFragmentManager, "SelectFileFormatBottomSheet")
    }

    /**
     * Lets the user type a 1-based page number for the JPG export, or cancel.
     */
    private fun showPageSelectDialog(data: Intent?, fileName: String) {
        val textItems = resultPageAdapter.items
        val contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_select_page, null, false)
        val tvCancel = contentView.findViewById<TextView>(R.id.btn_cancel)
        val tvOk = contentView.findViewById<TextView>(R.id.btn_save)
        val tvSaveAll = contentView.findViewById<TextView>(R.id.btn_save_all)
        val tvPageNumber = contentView.findViewById<EditText>(R.id.edit_number)
        // The bounds come from the page count at the time the dialog opens.
        tvPageNumber.filters = arrayOf<InputFilter>(MinMaxInputFilter(1, textItems.size))
        val pageSelectDialog = AlertDialog.Builder(requireActivity())
            .setView(contentView)
            .create()
        tvCancel.onClick { pageSelectDialog.dismiss() }
        tvOk.onClick {
            pageSelectDialog.dismiss()
            val selectedPageString = tvPageNumber.text.toString()
            // Blank input becomes 0, which fails the range check below and shows the wrong-page
            // toast.
            val selectedPage = if (selectedPageString.isBlank()) 0 else selectedPageString.toInt()
            // Converts the 1-based input to an index. For example, typing 3 with 4 pages saves
            // textItems[2].
            if (selectedPage > 0 && selectedPage <= textItems.size) saveAsJpg(data, textItems[selectedPage - 1], fileName)
            else ToastUtilsKt.showToast(getString(R.string.wrong_page), true)
        }
        pageSelectDialog.show()
        // A transparent window, so only the layout's own background shows. This must run
        // after show(), because the window is set up only then.
        pageSelectDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Called by the presenter after checkRatingPrompt. Every submission saves the answer time and
     * returns to the files list, whatever the rating.
     */
    override fun showRatingPrompt() {
        val ratingDialog = RatingDialogFragment()
        ratingDialog.setRatingListener(object : RatingDialogFragment.RatingListener {
            override fun onRatingSubmitted(rating: Int?, feedback: String?) {
                presenter.saveRatingAnswerTime()
                showFilesList()
                // Only a rating of exactly 5 opens the store page. A null rating or any other
                // value skips it.
                if (rating == 5) {
                    try {
                        // If no app handles the market scheme, startActivity throws
                        // ActivityNotFoundException. That is caught here and the web address of
                        // the same listing is opened instead.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + requireActivity().packageName)
                            )
                        )
                    } catch (e: Exception) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().packageName)
                            )
                        )
                    }
                }
            }
        })
        ratingDialog.show(childFragmentManager, "RatingDialog")
    }

    override fun showFilesList() {
        // Starts the main screen and then finishes the activity hosting this fragment, so back
        // does not return to these results.
        val intent = Intent(activity!!, MainActivity::class.java)
        startActivity(intent)
        FragmentExtensionsKt.finishHostActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled picker, is ignored.
        super.onActivityResult(requestCode, resultCode, data)
        // 16 is the request code of the directory picker started from the save action
        if (requestCode == 16 && resultCode == RESULT_OK) showFormatPicker(data)
    }

    /**
     * Called from every saveAs success handler with the file written to the export directory.
     */
    fun onFileSaved(file: File) {
        // The saved file is registered as a scan before the presenter checks for the rating prompt.
        presenter.createScan(file)
        // Shown right after the presenter is asked to create the scan, without waiting for that
        // call to finish.
        ToastUtilsKt.showToast(getString(R.string.success_save_file), true)
        presenter.checkRatingPrompt()
    }
}
