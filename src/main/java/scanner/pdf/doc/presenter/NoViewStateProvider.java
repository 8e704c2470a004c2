package scanner.pdf.doc.presenter;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Moxy's MvpPresenter looks up "<presenter class>$$ViewStateProvider" when it is built; the app
 * runs no Moxy annotation processor, so each presenter has a small provider of this kind. It gives
 * no view state: the presenters reach their view through BasePresenter.getView().
 */
public class NoViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState getViewState() {
        return null;
    }
}
