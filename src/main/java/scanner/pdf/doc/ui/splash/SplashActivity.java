package scanner.pdf.doc.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import moxy.presenter.InjectPresenter;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.intro.IntroActivity;
import scanner.pdf.doc.ui.main.MainActivity;

/**
 * The launcher: opens the intro on the first run and the main screen afterwards, then finishes
 * itself, so Back from the next screen leaves the app.
 */
public final class SplashActivity extends BaseActivity implements SplashView {

    @InjectPresenter
    public SplashPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initScreen(Bundle bundle) {
        this.presenter.openStartScreen();
    }

    @Override
    public void openIntro() {
        startActivity(new Intent(this, IntroActivity.class));
        finish();
    }

    @Override
    public void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
