package scanner.pdf.doc.ui.main.language;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;
import scanner.pdf.doc.model.LanguageItem;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.ui.splash.SplashActivity;
import scanner.pdf.doc.util.LocaleHelper;

/**
 * Screen listing the offered languages. A tap marks one, and the done action applies it and
 * restarts the app from the splash screen.
 */
public final class ChangeLanguageActivity extends BaseActivity implements BaseDialogView {
    private HashMap _$_findViewCache;
    private LanguageAdapter languageAdapter;
    private LanguageItem selectedLanguage;

    /**
     * Names and codes are filtered separately and then paired by position. Both resource arrays
     * must therefore list the kept languages in the same relative order. For example, names
     * [English, Deutsch, Русский] with codes [en, de, ru] give English→en and Русский→ru.
     */
    private final List<LanguageItem> loadLanguages() {
        List<LanguageItem> languages = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.languages);
        List names = new ArrayList();
        String[] nameArray = stringArray;
        int length = nameArray.length;
        int index = 0;
        int i = 0;
        while (i < length) {
            String name = nameArray[i];
            boolean supported;
            // Only these two names survive; every other entry in the resource array is dropped.
            if (TextUtils.equals(name, "English") || TextUtils.equals(name, "Русский")) {
                supported = true;
            } else {
                supported = false;
            }
            if (supported) {
                names.add(name);
            }
            i++;
        }
        stringArray = getResources().getStringArray(R.array.languages_codes);
        String[] codeArray = stringArray;
        List codes = new ArrayList();
        for (String code : codeArray) {
            boolean supportedCode;
            // This filter must keep exactly as many entries as the name filter, or
            // codes.get(index) pairs the wrong code or runs past the end.
            if (TextUtils.equals(code, "en") || TextUtils.equals(code, "ru")) {
                supportedCode = true;
            } else {
                supportedCode = false;
            }
            if (supportedCode) {
                codes.add(code);
            }
        }
        // The entry whose code equals the current language starts out marked.
        String currentLanguage = LocaleHelper.INSTANCE.getCurrentLanguage(this);
        for (Object next : names) {
            int nextIndex = index + 1;
            String name = (String) next;
            // index starts at 0 and only grows, so this test always passes.
            if (index >= 0) {
                String code = (String) codes.get(index);
                languages.add(new LanguageItem(TextUtils.equals(code, currentLanguage), name, code));
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return languages;
    }

    private final void setupViews() {
        ChangeLanguageActivity changeLanguageActivity = this;
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(ResourceIds.toolbar_view);
        BaseDialogView.DefaultImpls.setupToolbarWithDefaults$default(this, toolbar, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChangeLanguageActivity.this.finish();
            }
        }, true, R.string.change_language, null, 16, null);
        this.languageAdapter = new LanguageAdapter();
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ResourceIds.recycle_languages);
        LanguageAdapter languageAdapter = this.languageAdapter;
        recyclerView.setAdapter(languageAdapter);
        ((RecyclerView) _$_findCachedViewById(ResourceIds.recycle_languages)).addItemDecoration(new DividerItemDecoration(changeLanguageActivity, 1));
        languageAdapter = this.languageAdapter;
        languageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items are matched on the string from getName(), so two items with equal
                // strings would both be marked.
                ChangeLanguageActivity.this.selectedLanguage = ChangeLanguageActivity.this.languageAdapter.getItem(position);
                // Mark only the tapped language as selected
                for (LanguageItem item : ChangeLanguageActivity.this.languageAdapter.getData()) {
                    String name = item.getName();
                    LanguageItem selected = ChangeLanguageActivity.this.selectedLanguage;
                    item.setSelected(TextUtils.equals(name, selected != null ? selected.getName() : null));
                }
                ChangeLanguageActivity.this.languageAdapter.notifyDataSetChanged();
            }
        });
        languageAdapter = this.languageAdapter;
        languageAdapter.setList(loadLanguages());
    }

    @Override
    protected void initScreen(Bundle bundle) {
        setupViews();
    }

    /**
     * Found views are cached by id. A null result is stored too but is not treated as a hit, so a
     * missing id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Other menu items go to the base class; the done item always reports the event as
        // handled.
        if (menuItem.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(menuItem);
        }
        // If nothing has been tapped since the screen opened, done just closes, even though one
        // row starts out marked.
        if (this.selectedLanguage == null) {
            finish();
        } else {
            LocaleHelper instance = LocaleHelper.INSTANCE;
            ChangeLanguageActivity changeLanguageActivity = this;
            LanguageItem scanOptions = this.selectedLanguage;
            String str = null;
            if (scanOptions != null) {
                str = scanOptions.getCode();
            }
            instance.applyLanguage(changeLanguageActivity, str);
            // This configurer leaves the intent exactly as built below.
            Function1 intentConfigurer = EmptyIntentConfigurer.INSTANCE;
            new Intent(this, SplashActivity.class);
            Intent intent = new Intent(this, SplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: restart the app with the new language
            intent.setFlags(268468224);
            intentConfigurer.invoke(intent);
            startActivity(intent);
            // The cleared task ends this screen on a device; finishing says so where tasks are not
            // managed.
            finish();
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_language;
    }
}
