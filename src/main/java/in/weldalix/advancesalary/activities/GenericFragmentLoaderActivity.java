/*
 * Hosts a single fragment picked by the integer "fragment_load" intent extra. createFragment maps
 * the value to a fragment and sets the toolbar title, and showFragment attaches it with the whole
 * intent extras bundle as its arguments. Values other than 1 and 2, or a missing extras bundle,
 * give no fragment, so the container stays empty. After recreation the fragment manager's restored
 * fragment is kept and no new one is added.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fragment.DocUploadFragment;

public class GenericFragmentLoaderActivity extends BaseActivity {

    private ScrollView scrollContainer;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView toolbarTitle;
    private FrameLayout fragmentContainer;

    int fragmentLoad = 0; // 1: loan for doctors, 2: anyday money

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment_loader);

        scrollContainer = (ScrollView) findViewById(R.id.parent_scroll_container);
        appBarLayout = (AppBarLayout)findViewById(R.id.appbar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView)findViewById(R.id.img_back);
        toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        // getExtras() can be null; the resulting exception is caught and the value reset to 0,
        // which createFragment maps to null.
        try {
            fragmentLoad = getIntent().getExtras().getInt("fragment_load");
        }catch (Exception e){
            fragmentLoad = 0;
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Called even on recreation so the toolbar title is set again; the new fragment is only
        // attached on first creation, since the fragment manager restores the earlier one.
        Fragment fragment = createFragment(fragmentLoad);
        if (savedInstanceState == null && fragment != null) {
            showFragment(fragment);
        }
    }

    private void showFragment(final Fragment fragment){
        // The fragment receives every extra, including "fragment_load", not a filtered selection
        // of them.
        final Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container,fragment);
        // Commits synchronously so the fragment is attached before onCreate returns, and does not
        // throw if state has already been saved.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both known types build a DocUploadFragment and differ only in the title; the null check lets
     * this public method run before the toolbar title view is looked up.
     */
    public Fragment createFragment(int type){

        Fragment fragment = null;
        switch (type){
            case 1:
                fragment = new DocUploadFragment();
                if(toolbarTitle != null)
                toolbarTitle.setText("Personal Loan for Doctors");
                break;
            case 2:
                fragment = new DocUploadFragment();
                if(toolbarTitle != null)
                toolbarTitle.setText("ANYDAY MONEY");
                break;
        }
        return fragment;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
