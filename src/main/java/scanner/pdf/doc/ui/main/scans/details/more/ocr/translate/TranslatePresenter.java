package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import java.io.File;
import java.util.List;

import kotlin.t.l_2;
import kotlin.y.d.k_2;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.network.api.translate.model.TranslateData;
import scanner.pdf.doc.translate.response.TranslateResponse;
import scanner.pdf.doc.translate.response.Translation;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

/**
 * Holds the last translation so it can be read back via getTranslatedText.
 */
public final class TranslatePresenter extends BasePresenter<TranslateView> {
  private String translatedText;

  public final String getTranslatedText() {
    return translatedText;
  }

  /**
   * Stores the file as a single-path scan whose format comes from the file itself. The new id is
   * discarded and errors are only printed.
   */
  public final void saveScanFromFile(File file) {
    k_2.e(file, "file");
    ScanEntity scan = new ScanEntity();
    String path = file.getPath();
    k_2.d(path, "file.path");
    scan.setImagePaths(l_2.c(path));
    scan.setName(FileUtils.getFileName(file));
    scan.setCreatedAt(System.currentTimeMillis());
    scan.setFormat(FileUtils.getFormat(file));
    g.a.a.c.c_2 disposable = getDbManager().createScan(scan).b(RxSchedulers.INSTANCE
        .ioMainSingleTransformer()).e((g.a.a.e.c_2) IgnoreLongConsumer.INSTANCE,
        (g.a.a.e.c_2) PrintErrorConsumer.INSTANCE);
    k_2.d(disposable, "dbManager.createScan(sca…race()\n                })");
    // Keep this call: without it the presenter does not track the disposable.
    addSubscription(disposable);
  }

  public final void setTranslatedText(String translatedText) {
    this.translatedText = translatedText;
  }

  /**
   * Progress is shown when the request starts. Both the success and the error callback hide it, so
   * any new terminal path must hide it too.
   */
  public final void translate(String targetLang, String sourceLang, String text) {
    g.a.a.c.c_2 disposable = getOkHttpManager().translateText(targetLang, sourceLang, text).f(RxSchedulers.INSTANCE
        .ioMainObservableTransformer()).i(new g.a.a.e.c_2<g.a.a.c.c_2>() {
      @Override
      public final void c(g.a.a.c.c_2 it) {
        TranslatePresenter.this.getView().setProgressVisible(true);
      }
    }).q(new g.a.a.e.c_2<TranslateResponse>() {
      @Override
      public final void c(TranslateResponse it) {
        TranslatePresenter.this.getView().setProgressVisible(false);
        TranslateData data = it.getData();
        List<Translation> translations;
        if (data != null) {
          translations = data.getTranslations();
        } else {
          translations = null;
        }

        // Stays null when the response has no data or no translation list.
        Boolean hasTranslations = null;
        if (translations != null) {
          hasTranslations = !translations.isEmpty();
        }

        k_2.c(hasTranslations);
        // Only a non-empty list changes the text and updates the view. An empty list keeps the
        // previous translatedText.
        if (hasTranslations) {
          TranslatePresenter.this.setTranslatedText(l_2.C(translations).getTranslatedText());
          TranslatePresenter.this.getView().showTranslation(TranslatePresenter.this.getTranslatedText());
        }

      }
    }, new g.a.a.e.c_2<Throwable>() {
      @Override
      public final void c(Throwable it) {
        TranslatePresenter.this.getView().setProgressVisible(false);
        it.printStackTrace();
      }
    });
    k_2.d(disposable, "okHttpManager.translateT…race()\n                })");
    addSubscription(disposable);
  }
}
