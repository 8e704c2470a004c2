/*
 * Runs the four-page intro on a ViewPager with a page indicator and a Next button. setupViews
 * builds the pages, hands them to an IntroPagerAdapter and wires listeners that key on page index
 * 3, the last page. On that page the adapter's autoplay runs, the button reads "use", the close
 * icon shows and the button pulses. Next on the last page, or the close icon, calls the injected
 * presenter's completeIntro, which calls back navigateToMain. View lookups go through a lazy
 * per-activity cache.
 */
package scanner.pdf.doc.ui.intro;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.android.ext.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.PageInfo;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.intro.reviews.IntroPagerAdapter;
import scanner.pdf.doc.ui.main.MainActivity;

/**
 * Displays the introduction pages
 */
public final class IntroActivity extends BaseActivity implements IntroView {

    /**
     * Assigned from outside by IntroInjector.injectPresenter; it must be set before Next on the
     * last page or the close icon is tapped, since both handlers dereference it.
     */
    public IntroPresenter presenter;

    /**
     * Maps boxed view ids to views; created on the first getViewById call.
     */
    private HashMap viewCache;
    /**
     * Null until setupViews runs, which is why onPause and the page listener check it first.
     */
    private IntroPagerAdapter adapter;

    /**
     * Pages are built in display order, so index 3 is the last page, matching the hard-coded
     * checks below. The second page passes a null subtitle. The fourth page takes the third page's
     * title, subtitle and message, and it is the only one built with true as the last argument.
     */
    private final List<PageInfo> createIntroItems() {
        List<PageInfo> pageInfos = new ArrayList<>();

        pageInfos.add(new PageInfo(R.drawable.img_intro_1, getString(R.string.intro_1_title),
                getString(R.string.intro_1_sub_title), getString(R.string.intro_1_msg), false));
        pageInfos.add(new PageInfo(R.drawable.img_intro_3, getString(R.string.intro_2_title),
                null, getString(R.string.intro_2_msg), false));
        pageInfos.add(new PageInfo(R.drawable.img_intro_4, getString(R.string.intro_3_title),
                getString(R.string.intro_3_sub_title), getString(R.string.intro_3_msg), false));
        pageInfos.add(new PageInfo(R.drawable.img_intro_2, getString(R.string.intro_3_title),
                getString(R.string.intro_3_sub_title), getString(R.string.intro_3_msg),
                true));

        return pageInfos;
    }

    /**
     * The adapter gets its pages before it is attached to the pager, and the indicator's page size
     * is read back from the pager afterwards, so the dot count matches the page count.
     */
    private final void setupViews() {
        this.adapter = new IntroPagerAdapter(this);
        IntroPagerAdapter pagerAdapter = this.adapter;
        if (pagerAdapter != null) {
            pagerAdapter.setPages(this.createIntroItems());
        }

        ViewPager viewPager = (ViewPager) this.getViewById(R.id.vp_intro);
        viewPager.setAdapter(this.adapter);
        IndicatorView indicatorView = (IndicatorView) this.getViewById(R.id.indicator_view);
        Resources resources = indicatorView.getResources();
        // The same dimension sets both slider width and height.
        indicatorView.setSliderWidth(resources.getDimension(R.dimen.indicator_size));
        resources = indicatorView.getResources();
        indicatorView.setSliderHeight(resources.getDimension(R.dimen.indicator_size));
        indicatorView.setSlideMode(0);
        indicatorView.setIndicatorStyle(0);
        ViewPager currentPager = (ViewPager) this.getViewById(R.id.vp_intro);
        PagerAdapter currentAdapter;
        if (currentPager != null) {
            currentAdapter = currentPager.getAdapter();
        } else {
            currentAdapter = null;
        }
        // With the four pages from createIntroItems this gives the indicator 4 dots.
        indicatorView.setPageSize(currentAdapter.getCount());
        indicatorView.notifyDataChanged();
        indicatorView.setSliderGap(40f);
        ((ViewPager) this.getViewById(R.id.vp_intro)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((IndicatorView) IntroActivity.this.getViewById(R.id.indicator_view)).onPageSelected(position);
                AppCompatTextView nextButton;
                // position 3 is the last intro page
                if (position == 3) {
                    IntroPagerAdapter selectedAdapter = IntroActivity.getAdapter(IntroActivity.this);
                    if (selectedAdapter != null) {
                        selectedAdapter.startAutoPlay();
                    }

                    nextButton = (AppCompatTextView) IntroActivity.this.getViewById(R.id.btn_next);
                    nextButton.setText(R.string.use);
                } else {
                    IntroPagerAdapter selectedAdapter = IntroActivity.getAdapter(IntroActivity.this);
                    if (selectedAdapter != null) {
                        selectedAdapter.cancelTimer();
                    }

                    nextButton = (AppCompatTextView) IntroActivity.this.getViewById(R.id.btn_next);
                    nextButton.setText(R.string.next);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ViewPager pager = (ViewPager) IntroActivity.this.getViewById(R.id.vp_intro);
                if (pager.getCurrentItem() == 3) {
                    ViewUtils.show((AppCompatImageView) IntroActivity.this.getViewById(R.id.image_close));
                    IntroActivity.this.animateNextButton();
                } else {
                    ViewUtils.hide((AppCompatImageView) IntroActivity.this.getViewById(R.id.image_close));
                    AppCompatTextView nextButton = (AppCompatTextView) IntroActivity.this.getViewById(R.id.btn_next);
                    // Cancelling stops a running animation, and clearAnimation then detaches it so
                    // the button returns to its normal size off the last page.
                    Animation animation = nextButton.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }

                    ((AppCompatTextView) IntroActivity.this.getViewById(R.id.btn_next)).clearAnimation();
                }

            }
        });

        // Wraps the Next click as a one-argument Kotlin function for ViewUtils.onClick. super(1)
        // declares arity one, and invoke casts the view and returns Unit.INSTANCE because
        // Function1 must return a value.
        final class NextClickAction extends Lambda implements Function1 {
            NextClickAction() {
                super(1);
            }

            public final void onClick(AppCompatTextView view) {
                ViewPager pager = (ViewPager) IntroActivity.this.getViewById(R.id.vp_intro);
                // On pages 0 to 2 this advances by one, for example 1 becomes 2. On page 3 the
                // intro is completed instead of paging past the end.
                if (pager.getCurrentItem() != 3) {
                    ViewPager nextPager = (ViewPager) IntroActivity.this.getViewById(R.id.vp_intro);
                    nextPager.setCurrentItem(nextPager.getCurrentItem() + 1);
                } else {
                    IntroActivity.this.getPresenter().completeIntro();
                }

            }

            @Override
            public Object invoke(Object view) {
                onClick((AppCompatTextView) view);
                return Unit.INSTANCE;
            }
        }
        ViewUtils.onClick((AppCompatTextView) this.getViewById(R.id.btn_next), new NextClickAction());

        // The close icon completes the intro directly. The scroll listener makes it visible only
        // on the last page.
        final class CloseClickAction extends Lambda implements Function1 {
            CloseClickAction() {
                super(1);
            }

            public final void onClick(AppCompatImageView view) {
                IntroActivity.this.getPresenter().completeIntro();
            }

            @Override
            public Object invoke(Object view) {
                onClick((AppCompatImageView) view);
                return Unit.INSTANCE;
            }
        }
        ViewUtils.onClick((AppCompatImageView) this.getViewById(R.id.image_close), new CloseClickAction());
    }

    @Override
    protected void initScreen(Bundle savedInstanceState) {
        // All view wiring, adapter creation and listener registration happens here.
        this.setupViews();
    }

    public final IntroPresenter getPresenter() {
        return this.presenter;
    }

    public final void animateNextButton() {
        // The animation is loaded fresh on each call, and startAnimation replaces any animation
        // already on the button.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        ((AppCompatTextView) this.getViewById(R.id.btn_next)).startAnimation(animation);
    }

    @Override
    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity starts in a fresh task, so Back does not return to the intro.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        // The cleared task ends the intro on a device; finishing says so where tasks are not
        // managed.
        this.finish();
    }

    @Override
    protected void onPause() {
        // Cancels autoplay so the adapter's timer does not keep running while the activity is
        // paused. The adapter is null-checked because it is created only in setupViews.
        IntroPagerAdapter pagerAdapter = this.adapter;
        if (pagerAdapter != null) {
            pagerAdapter.cancelTimer();
        }

        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intro;
    }

    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result from findViewById is stored too, but it still reads as a miss, so that id
        // is looked up again on the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static accessor through which the anonymous page listener reaches the adapter field.
     */
    public static final IntroPagerAdapter getAdapter(IntroActivity activity) {
        return activity.adapter;
    }
}
