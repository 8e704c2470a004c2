package scanner.pdf.doc.ui.main.scans.details.collage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.model.PremiumFunctions;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

/**
 * Records a saved collage as a new one-page scan and counts the use of the collage tool.
 */
public final class CollagePresenter extends BasePresenter<CollageView> {

    public CollagePresenter() {
    }

    /**
     * Stores the collage image as a new "jpg" scan and counts one use of the feature named
     * featureName (the collage tab's label, the key the details screen meters it by). The view
     * hears the new id; errors are printed and hide the progress.
     */
    public final void saveCollage(File file, String featureName) {
        AppPrefs prefs = getPreferenceHelper();
        PremiumFunctions functions = prefs.getPremiumFunctions();
        functions.recordUsage(featureName);
        prefs.savePremiumFunctions(functions);

        List<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        ScanEntity scan = new ScanEntity();
        scan.setImagePaths(paths);
        scan.setName(FileUtils.createFileName());
        scan.setFormat("jpg");
        scan.setCreatedAt(System.currentTimeMillis());
        Disposable disposable = getDbManager().createScan(scan)
                .compose(RxSchedulers.<Long>ioMainSingleTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) {
                        getView().onCollageSaved(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        error.printStackTrace();
                        getView().setProgressVisible(false);
                    }
                });
        addSubscription(disposable);
    }
}
