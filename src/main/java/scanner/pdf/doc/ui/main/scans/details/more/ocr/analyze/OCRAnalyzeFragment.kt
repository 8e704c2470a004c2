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
import com.google.gson.Gson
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
import scanner.pdf.doc.utils.currentLocale
import scanner.pdf.doc.utils.useBundle

class OCRAnalyzeFragment : BaseFragment(), OCRAnalyzeView {

    companion object {

        fun newInstance(scanId: Long): OCRAnalyzeFragment {
            val bundle = Bundle().apply {
                // This key must match the one read in loadScanFromArguments.
                putLong("bundle_scan_id", scanId)
            }
            return OCRAnalyzeFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getPageCount(): Int = R.layout.fragment_ocr_analyze

    @InjectPresenter
    lateinit var presenter: OCRAnalyzePresenter
    /**
     * Stays null until the user picks a language in the selector dialog.
     */
    private var languageCode: String? = null

    private fun recognizeFiles(files: Array<String>?) {
        setProgressVisible(true)
        val results = arrayListOf<com.google.firebase.p.b.c.b.a>()
        val vision = com.google.firebase.p.b.a.a()
        val detector = vision.c()

        files?.forEach { file ->

            val image = com.google.firebase.p.b.d.a.a(requireActivity(), Uri.fromFile(File(file)))

            val task = detector?.a(image)

            task?.f { result ->
                val listener = this
                results.add(result)

                // The hand-off fires only once every file has produced a result. Results are kept
                // in callback order, not file order. If any file fails, the count is never reached
                // and nothing is sent.
                if (results.size == files.size) {
                    setProgressVisible(false)
                    listener.sendRecognizedText(results)
                }
            }?.d { e ->
                setProgressVisible(false)
                showErrorDialog(e)
            }
        }
    }

    private fun recognizeFile(path: String?) {
        setProgressVisible(true)
        val image: com.google.firebase.p.b.d.a =
            com.google.firebase.p.b.d.a.a(requireActivity(), Uri.fromFile(File(path)))
        val vision = com.google.firebase.p.b.a.a()
        val detector = vision.c()

        val task = detector?.a(image)

        task?.f { result ->
            val listener = this
            setProgressVisible(false)
            listener.sendRecognizedText(listOf(result))
        }?.d { e ->
            setProgressVisible(false)
            showErrorDialog(e)
        }
    }

    private fun loadScanFromArguments() {
        arguments?.useBundle { bundle ->
            if (bundle.containsKey("bundle_scan_id")) {
                // Loads only when an id was passed, so the -1 default is never used after the
                // containsKey check.
                presenter.loadScan(bundle.getLong("bundle_scan_id", -1L))
            }
        }
    }

    private fun setupLanguageSelector() {
        val code = currentLocale()?.language
        val names = resources.getStringArray(R.array.languages)
        val codes = resources.getStringArray(R.array.languages_codes)
        // Only a match above index 0 uses the array name. Index 0 and no match (-1) both show the
        // literal "English".
        codes.indexOf(code).let { pos ->
            if (pos > 0) {
                requireView().findViewById<AppCompatTextView>(R.id.atv_languages).text = names[codes.indexOf(code)]
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.atv_languages).text = "English"
            }
        }


        m.a.a.i_2.a(requireView().findViewById<AppCompatTextView>(R.id.atv_languages)) {
            val listOptions = arrayListOf<OptionItem>()
            names.forEach {
                // The checked option is found by comparing display text, not language code.
                val isSelected = requireView().findViewById<AppCompatTextView>(R.id.atv_languages).text.toString() == it
                listOptions.add(OptionItem(it, isChecked = isSelected))
            }

            val choiceDialog = ChoiceDialog()
            choiceDialog.setChoices(listOptions)
            choiceDialog.setListener(object : ItemListener {
                override fun onItemSelected(selected: OptionItem) {
                    // The choice is matched back by its display title, and an unknown title falls
                    // back to position 0.
                    val pos = names.withIndex().findLast { it.value == selected.title }?.index ?: 0
                    requireView().findViewById<AppCompatTextView>(R.id.atv_languages).text = names[pos]
                    languageCode = codes[pos]
                }
            })
            choiceDialog.show(childFragmentManager, "SingleChoiceSearchDialog")
        }
    }

    private fun showErrorDialog(e: Exception) {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_failure_ocr, null, false)
        val actionCancel: TextView = view.findViewById(R.id.btn_cancel)
        val actionCh: TextView = view.findViewById(R.id.btn_change_language)

        val builder = AlertDialog
            .Builder(requireActivity())
            .setView(view)
        val dialog = builder.create()
        m.a.a.i_2.a(actionCancel) {
            dialog.dismiss()
        }
        m.a.a.i_2.a(actionCh) {
            dialog.dismiss()
        }
        dialog.show()
        // Set after show(), so the inflated layout alone draws the visible background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun sendRecognizedText(texts: List<com.google.firebase.p.b.c.b.a>) {
        setProgressVisible(false)
        val resList = arrayListOf<String>()
        for (result in texts) {
            val model = TextItems()
            val resultText = StringBuilder()
            // pages -> blocks -> paragraphs -> words -> symbols
            (result.a())?.forEach {
                it.a()?.let { blocks ->
                    for ((i, block) in blocks.withIndex()) {

                        val textBlock = StringBuilder()
                        block.a()?.forEach { line ->

                            val stringLine = StringBuilder()
                            line.a()?.forEach { l ->
                                val text = StringBuilder()
                                // Inner pieces are joined with no separator between them.
                                l.a().forEach { w ->
                                    text.append(w.a())
                                }

                                // Each inner run gets a trailing space, and lines are then joined
                                // with no newline. Words "Hi" and "there" give "Hi there ".
                                stringLine.append("$text ")
                            }

                            val s = stringLine.toString()
                            // Each line string is also kept as a tag. When tags is null, the text
                            // is still built but no tags are stored.
                            model.tags?.add(s)
                            textBlock.append(s)
                        }

                        // Blocks are separated by a blank line, with none after the last one. For
                        // example, blocks "A" and "B" give "A\n\nB".
                        if (blocks.size - 1 != i) {
                            resultText.append("$textBlock\n\n")
                        } else {
                            resultText.append(textBlock)
                        }
                    }
                }
            }
            model.text = resultText.toString()
            // One JSON-encoded TextItems per recognition result, in the order of texts.
            resList.add(Gson().toJson(model))
        }

        presenter.recordOcrKey(getString(R.string.ocr))
        (requireActivity() as OCRActivity).showRecognizedTexts(resList)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupLanguageSelector()
        loadScanFromArguments()
    }

    override fun showScan(currentScan: ScanEntity) {
        val textModeFrame = requireView().findViewById<FrameLayout>(R.id.textModeFrame)
        m.a.a.i_2.a(textModeFrame) {
            requireView().findViewById<AppCompatImageView>(R.id.textModeCheck).setImageResource(R.drawable.ic_circle_check_green)
            requireView().findViewById<AppCompatImageView>(R.id.fileModeCheck).setImageResource(R.drawable.ic_uncheked)

            m.a.a.i_2.a(requireView().findViewById<AppCompatImageView>(R.id.actionButton)) {
                // single() throws unless the scan has exactly one image path, so text mode expects
                // a one-page scan.
                recognizeFile(currentScan.imagePaths?.single())
            }
        }

        val fileModeFrame = requireView().findViewById<FrameLayout>(R.id.fileModeFrame)
        m.a.a.i_2.a(fileModeFrame) {
            requireView().findViewById<AppCompatImageView>(R.id.textModeCheck).setImageResource(R.drawable.ic_uncheked)
            requireView().findViewById<AppCompatImageView>(R.id.fileModeCheck).setImageResource(R.drawable.ic_circle_check_green)

            m.a.a.i_2.a(requireView().findViewById<AppCompatImageView>(R.id.actionButton)) {
                recognizeFiles(currentScan.imagePaths?.toTypedArray())
            }
        }
        // Runs the text-mode frame's click handling at startup, so text mode is the initial
        // choice.
        textModeFrame.performClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
