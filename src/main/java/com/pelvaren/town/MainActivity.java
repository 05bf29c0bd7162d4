/*
 * The launcher and tab host. The five bottom buttons show the home, town, publish, company and
 * VIP fragments inside layout_content, one instance each and one at a time; a tab that is left is
 * detached, so it keeps its instance and its activity (replies that arrive late still find it),
 * and its view is built again when its tab comes back. At start the token
 * saved by LoginActivity is put back into HomeFragment.access_token, and the current city comes
 * from MyApplication's LocationService.
 */
package com.pelvaren.town;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvaren.town.company.CompanyFragment;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.publish.PublishFragment;
import com.pelvaren.town.town.TownFragment;
import com.pelvaren.town.util.LocationService;
import com.pelvaren.town.util.UserInfo;
import com.pelvaren.town.vip.VipFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.layout_nav)
    RadioGroup layout_nav;
    @BindView(R.id.menu_home)
    RadioButton menu_home;
    @BindView(R.id.menu_ancient_town)
    RadioButton menu_ancient_town;
    @BindView(R.id.menu_publish)
    RadioButton menu_publish;
    @BindView(R.id.menu_company)
    RadioButton menu_company;
    @BindView(R.id.menu_vip)
    RadioButton menu_vip;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;

    /**
     * The current city, shown by the home and VIP tabs. Empty until the location service names one.
     */
    public static String city = "";
    private static final int REQUEST_LOCATION = 1;

    private HomeFragment homeFragment;
    private TownFragment townFragment;
    private PublishFragment publishFragment;
    private CompanyFragment companyFragment;
    private VipFragment vipFragment;
    private Fragment current;
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // LoginActivity saves the token under this key, so a login survives a restart.
        HomeFragment.access_token = new UserInfo(this).getUserInfo("access_token");
        // After a recreate the shown fragment comes back from the saved state under its tag.
        homeFragment = (HomeFragment) find("home", new HomeFragment());
        townFragment = (TownFragment) find("town", new TownFragment());
        publishFragment = (PublishFragment) find("publish", new PublishFragment());
        companyFragment = (CompanyFragment) find("company", new CompanyFragment());
        vipFragment = (VipFragment) find("vip", new VipFragment());
        layout_nav.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            show(layout_nav.getCheckedRadioButtonId());
        } else {
            // The buttons get their checked state back only later, so the restored tab stays.
            current = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        }
        EventBus.getDefault().register(this);

        locationService = ((MyApplication) getApplication()).locationService;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    private Fragment find(String tag, Fragment fresh) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null ? fragment : fresh;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        show(checkedId);
    }

    /**
     * Puts the fragment of the given button into layout_content, unless it is already there.
     */
    private void show(int checkedId) {
        Fragment fragment;
        String tag;
        switch (checkedId) {
            case R.id.menu_ancient_town:
                fragment = townFragment;
                tag = "town";
                break;
            case R.id.menu_publish:
                fragment = publishFragment;
                tag = "publish";
                break;
            case R.id.menu_company:
                fragment = companyFragment;
                tag = "company";
                break;
            case R.id.menu_vip:
                fragment = vipFragment;
                tag = "vip";
                break;
            default:
                fragment = homeFragment;
                tag = "home";
                break;
        }
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.detach(current);
        }
        // The tag is set as soon as a fragment is first added, so it tells an added one apart
        // even before the transaction has run.
        if (fragment.getTag() == null) {
            transaction.add(R.id.layout_content, fragment, tag);
        } else {
            transaction.attach(fragment);
        }
        current = fragment;
        transaction.commitAllowingStateLoss();
    }

    /**
     * Selects the home tab; nothing happens when it is already shown.
     */
    public void changeToHome() {
        if (!menu_home.isChecked()) {
            menu_home.setChecked(true);
        }
    }

    /**
     * Selects the VIP tab; nothing happens when it is already shown.
     */
    public void changeToVIP() {
        if (!menu_vip.isChecked()) {
            menu_vip.setChecked(true);
        }
    }

    private void startLocation() {
        locationService.start(new LocationService.CityListener() {
            @Override
            public void onCity(String name) {
                city = name;
                // Only a tab whose view exists has a label to refresh; the others read city when
                // they are shown.
                if (homeFragment.getView() != null) {
                    homeFragment.changeToBuss();
                }
                if (vipFragment.getView() != null) {
                    vipFragment.changeToBuss();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    /**
     * LoginActivity and SettingActivity post this after a language switch; the tabs are built
     * again in the new language.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(String event) {
        if ("EVENT_REFRESH_LANGUAGE".equals(event)) {
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        locationService.stop();
        super.onDestroy();
    }
}
