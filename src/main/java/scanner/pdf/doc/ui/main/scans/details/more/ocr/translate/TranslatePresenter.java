/*
 * Presenter for the translation screen: it sends text to the translation service, keeps the first
 * translation returned and can save a file as a new scan row. translate rejects a missing target
 * language, runs the request through the IO-to-main transformer, toggles the view's progress
 * around it, and stores the first translation in translatedText before passing it to the view.
 * saveScanFromFile builds a one-image ScanEntity and inserts it without using the returned id.
 * Each subscription is registered through addSubscription.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import java.io.File;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.translate.response.TranslationsData;
import scanner.pdf.doc.translate.response.TranslateResponse;
import scanner.pdf.doc.translate.response.Translation;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

public final class TranslatePresenter extends BasePresenter<TranslateView> {
  /**
   * Text of the first translation from the last successful request; null until one arrives, and
   * left unchanged by a response with no translations.
   */
  private String translatedText;

  public final String getTranslatedText() {
    return translatedText;
  }

  public final void saveScanFromFile(File file) {
    ScanEntity scan = new ScanEntity();
    // The scan holds exactly one image path, the file's own; its name and format are derived from
    // the same file by FileUtils.
    scan.setImagePaths(CollectionsKt.listOf(file.getPath()));
    scan.setName(FileUtils.getFileName(file));
    scan.setCreatedAt(System.currentTimeMillis());
    scan.setFormat(FileUtils.getExtension(file));
    // The inserted row id is discarded and errors are only printed, so the caller gets no signal
    // of success or failure.
    Disposable disposable = getDbManager().createScan(scan).compose(RxSchedulers
        .<Long>ioMainSingleTransformer()).subscribe(IgnoreLongConsumer.INSTANCE,
        PrintErrorConsumer.INSTANCE);
    addSubscription(disposable);
  }

  public final void setTranslatedText(String translatedText) {
    this.translatedText = translatedText;
  }

  /**
   * Progress is shown when the request starts. Both the success and the error callback hide it, so
   * any new terminal path must hide it too. Without a target language nothing is sent and the view
   * is asked to pick one.
   */
  public final void translate(String targetLang, String sourceLang, String text) {
    // isBlank treats whitespace-only input like empty, so a target of "  " is rejected as missing
    // as well.
    if (targetLang == null || StringsKt.isBlank(targetLang)) {
      getView().showTargetLanguageMissing();
      return;
    }
    Disposable disposable = getTranslationService().translateText(targetLang, sourceLang, text).compose(RxSchedulers
        .<TranslateResponse>ioMainObservableTransformer()).doOnSubscribe(new Consumer<Disposable>() {
      @Override
      public final void accept(Disposable it) {
        TranslatePresenter.this.getView().setProgressVisible(true);
      }
    }).subscribe(new Consumer<TranslateResponse>() {
      @Override
      public final void accept(TranslateResponse it) {
        TranslatePresenter.this.getView().setProgressVisible(false);
        // Reads data and then its translation list, treating a null at either level the same as an
        // empty result.
        TranslationsData data = it.getData();
        List<Translation> translations;
        if (data != null) {
          translations = data.getTranslations();
        } else {
          translations = null;
        }

        // Stays false when the response has no data or no translation list.
        boolean hasTranslations = false;
        if (translations != null) {
          hasTranslations = !translations.isEmpty();
        }

        if (hasTranslations) {
          // Only the first entry is used; with two translations returned, the second is ignored.
          TranslatePresenter.this.setTranslatedText(CollectionsKt.first(translations).getTranslatedText());
          TranslatePresenter.this.getView().showTranslation(TranslatePresenter.this.getTranslatedText());
        }

      }
    }, new Consumer<Throwable>() {
      @Override
      public final void accept(Throwable it) {
        // The error is only printed; no message reaches the view beyond the hidden progress.
        TranslatePresenter.this.getView().setProgressVisible(false);
        it.printStackTrace();
      }
    });
    addSubscription(disposable);
  }
}
