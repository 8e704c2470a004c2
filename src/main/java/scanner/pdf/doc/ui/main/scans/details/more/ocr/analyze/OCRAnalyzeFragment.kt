/*
 * Runs cloud document text recognition on a scan's page images and passes the extracted text to
 * the hosting activity. initView sets up the language chooser and asks the presenter to load the
 * scan named in the arguments. The presenter answers through showScan, which makes the action
 * button recognize either the first page or every page. Results go through sendRecognizedText,
 * which flattens each result into plain text, wraps it as TextItems JSON and calls
 * OCRActivity.showResults. Image or recognition failures go to showErrorDialog instead.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.cloud.text.FirebaseVisionCloudText
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.gson.Gson
import m.android.ext.onClick
import moxy.presenter.InjectPresenter
import java.io.File
import scanner.pdf.doc.R
import scanner.pdf.doc.model.TextItems
import scanner.pdf.doc.data.db.scan.ScanEntity
import scanner.pdf.doc.ui.base.view.BaseFragment
import scanner.pdf.doc.ui.custom.choice.ChoiceDialog
import scanner.pdf.doc.ui.custom.choice.ItemListener
import scanner.pdf.doc.ui.custom.choice.OptionItem
import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity
import scanner.pdf.doc.util.FileUtils
import scanner.pdf.doc.util.ifNotNull

class OCRAnalyzeFragment : BaseFragment(), OCRAnalyzeView {

    companion object {

        /**
         * The id is stored under "bundle_scan_id", which loadScanFromArguments reads back, so the
         * two keys must stay equal.
         */
        fun newInstance(scanId: Long): OCRAnalyzeFragment {
            val bundle = Bundle().apply {
                putLong("bundle_scan_id", scanId)
            }
            return OCRAnalyzeFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_ocr_analyze

    @InjectPresenter
    lateinit var presenter: OCRAnalyzePresenter
    /**
     * Null until the user picks in the chooser, then the code at the same index as the chosen
     * name.
     */
    private var languageCode: String? = null

    private fun recognizeFiles(files: Array<String>?) {
        // A null or empty path list shows the error dialog without ever showing progress.
        if (files.isNullOrEmpty()) {
            showErrorDialog(IllegalStateException("The scan has no pages"))
            return
        }
        setProgressVisible(true)
        // Each result is kept at its file's index, so the pages stay in the scan's order.
        val results = arrayOfNulls<FirebaseVisionCloudText>(files.size)
        // Counts successful results only. Task listeners added without an executor run on the main
        // thread, so the counter is only changed from that one thread.
        var received = 0
        val vision = FirebaseVision.getInstance()
        val detector = vision.visionCloudDocumentTextDetector

        files.forEachIndexed { index, file ->

            val image = try {
                FirebaseVisionImage.fromFilePath(requireActivity(), Uri.fromFile(File(file)))
            } catch (e: Exception) {
                // This return leaves recognizeFiles itself, because forEachIndexed is inline, so
                // later files are never submitted. Tasks already started for earlier files keep
                // running but can no longer reach the full count.
                setProgressVisible(false)
                showErrorDialog(e)
                return
            }

            val task = detector.detectInImage(image)

            task.addOnSuccessListener { result ->
                results[index] = result
                received++

                // The hand-off fires only once every file has produced a result. If any file
                // fails, the count is never reached and nothing is sent.
                if (received == files.size) {
                    setProgressVisible(false)
                    // By now every slot is filled, so filterNotNull returns all files.size results
                    // in page order.
                    sendRecognizedText(results.filterNotNull())
                }
            }.addOnFailureListener { e ->
                setProgressVisible(false)
                // Each failing file opens its own dialog, so two failed pages give two dialogs.
                showErrorDialog(e)
            }
        }
    }

    /**
     * A null path makes the !! throw inside the try, which lands in the catch. Progress is only
     * shown once the image has been built.
     */
    private fun recognizeFile(path: String?) {
        val image: FirebaseVisionImage = try {
            FirebaseVisionImage.fromFilePath(requireActivity(), Uri.fromFile(File(path!!)))
        } catch (e: Exception) {
            // No page or an unreadable file: the same failure dialog as a failed recognition.
            showErrorDialog(e)
            return
        }
        setProgressVisible(true)
        val vision = FirebaseVision.getInstance()
        val detector = vision.visionCloudDocumentTextDetector

        val task = detector.detectInImage(image)

        task.addOnSuccessListener { result ->
            setProgressVisible(false)
            sendRecognizedText(listOf(result))
        }.addOnFailureListener { e ->
            setProgressVisible(false)
            showErrorDialog(e)
        }
    }

    /**
     * The -1 default is never used, since the key is checked first. Without the key no scan is
     * loaded and showScan is never reached.
     */
    private fun loadScanFromArguments() {
        arguments.ifNotNull { bundle ->
            if (bundle.containsKey("bundle_scan_id")) {
                presenter.loadScan(bundle.getLong("bundle_scan_id", -1L))
            }
        }
    }

    private fun setupLanguageSelector() {
        // Finds the device language in the codes array. A match at index 0 and no match (-1) both
        // take the "English" fallback label. For example, a code found at index 3 shows names[3].
        val code = FileUtils.getLocale(requireContext()).language
        val names = resources.getStringArray(R.array.languages)
        val codes = resources.getStringArray(R.array.languages_codes)
        codes.indexOf(code).let { pos ->
            if (pos > 0) {
                requireView().findViewById<AppCompatTextView>(R.id.atv_languages).text = names[pos]
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.atv_languages).text = "English"
            }
        }


        requireView().findViewById<AppCompatTextView>(R.id.atv_languages).onClick {
            val listOptions = arrayListOf<OptionItem>()
            names.forEach {
                // An entry is marked selected only if its name equals the label text exactly.
                val isSelected = requireView().findViewById<AppCompatTextView>(R.id.atv_languages).text.toString() == it
                listOptions.add(OptionItem(it, null, isSelected))
            }

            val choiceDialog = ChoiceDialog()
            choiceDialog.choices = listOptions
            choiceDialog.listener = object : ItemListener {
                override fun onItemSelected(selected: OptionItem) {
                    // Takes the last name equal to the picked title and falls back to index 0.
                    // names and codes are paired by index, so codes must be at least as long as
                    // names.
                    val pos = names.withIndex().findLast { it.value == selected.title }?.index ?: 0
                    requireView().findViewById<AppCompatTextView>(R.id.atv_languages).text = names[pos]
                    languageCode = codes[pos]
                }
            }
            choiceDialog.show(childFragmentManager, "SingleChoiceSearchDialog")
        }
    }

    private fun showErrorDialog(e: Exception) {
        // Inflated with no parent, so the dialog's own view holds the layout.
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_failure_ocr, null, false)
        val actionCancel: TextView = view.findViewById(R.id.btn_cancel)
        val actionChangeLanguage: TextView = view.findViewById(R.id.btn_change_language)

        val builder = AlertDialog
            .Builder(requireActivity())
            .setView(view)
        val dialog = builder.create()
        actionCancel.onClick {
            dialog.dismiss()
        }
        actionChangeLanguage.onClick {
            dialog.dismiss()
            // Opens the language choice, so the user can pick another language and try again.
            requireView().findViewById<AppCompatTextView>(R.id.atv_languages).performClick()
        }
        dialog.show()
        // The transparent window background lets only the inflated layout be drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Turns each recognition result into one TextItems JSON string, keeping input order. Words get
     * a trailing space, paragraphs join with nothing between them, and blocks are split by a blank
     * line except after the last block of a page. So blocks "Hi there" and "Bye" give "Hi there
     * \n\nBye ". Pages are joined with no separator.
     */
    private fun sendRecognizedText(texts: List<FirebaseVisionCloudText>) {
        setProgressVisible(false)
        val resList = arrayListOf<String>()
        for (result in texts) {
            val model = TextItems()
            val resultText = StringBuilder()
            // pages -> blocks -> paragraphs -> words -> symbols
            result.pages?.forEach {
                it.blocks?.let { blocks ->
                    for ((i, block) in blocks.withIndex()) {

                        val textBlock = StringBuilder()
                        block.paragraphs?.forEach { paragraph ->

                            val paragraphText = StringBuilder()
                            paragraph.words?.forEach { word ->
                                val wordText = StringBuilder()
                                word.symbols.forEach { symbol ->
                                    wordText.append(symbol.text)
                                }

                                paragraphText.append("$wordText ")
                            }

                            val line = paragraphText.toString()
                            // Each paragraph's text is also kept as a tag, but only if tags is not
                            // null.
                            model.tags?.add(line)
                            textBlock.append(line)
                        }

                        if (blocks.size - 1 != i) {
                            resultText.append("$textBlock\n\n")
                        } else {
                            resultText.append(textBlock)
                        }
                    }
                }
            }
            model.text = resultText.toString()
            // A new Gson is made for each result, and the list order matches texts.
            resList.add(Gson().toJson(model))
        }

        // The cast needs the host to be OCRActivity, or it throws a ClassCastException.
        presenter.recordOcrKey(getString(R.string.ocr))
        (requireActivity() as OCRActivity).showResults(resList)
    }

    /**
     * The language label is set before the scan load starts, so it is in place when showScan wires
     * the buttons.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupLanguageSelector()
        loadScanFromArguments()
    }

    /**
     * Each mode frame swaps the two check icons and replaces the action button's click listener.
     * The button then runs whichever mode was tapped last.
     */
    override fun showScan(currentScan: ScanEntity) {
        val textModeFrame = requireView().findViewById<FrameLayout>(R.id.textModeFrame)
        textModeFrame.onClick {
            requireView().findViewById<AppCompatImageView>(R.id.textModeCheck).setImageResource(R.drawable.ic_circle_check_green)
            requireView().findViewById<AppCompatImageView>(R.id.fileModeCheck).setImageResource(R.drawable.ic_uncheked)

            requireView().findViewById<AppCompatImageView>(R.id.actionButton).onClick {
                // Text mode reads one page, the scan's first.
                recognizeFile(currentScan.imagePaths?.firstOrNull())
            }
        }

        val fileModeFrame = requireView().findViewById<FrameLayout>(R.id.fileModeFrame)
        fileModeFrame.onClick {
            requireView().findViewById<AppCompatImageView>(R.id.textModeCheck).setImageResource(R.drawable.ic_uncheked)
            requireView().findViewById<AppCompatImageView>(R.id.fileModeCheck).setImageResource(R.drawable.ic_circle_check_green)

            requireView().findViewById<AppCompatImageView>(R.id.actionButton).onClick {
                // Sends every page path in the scan's stored order.
                recognizeFiles(currentScan.imagePaths?.toTypedArray())
            }
        }
        // Selects text mode by default, so the action button works before the user taps either
        // frame.
        textModeFrame.performClick()
    }
}
