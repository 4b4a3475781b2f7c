/*
 * Hosts a single authentication fragment and chooses it from the request type and DeviceSupport.
 * Every incoming extra is copied into a Bundle that becomes the fragment's arguments. Activity
 * results are forwarded to every attached fragment. The topmost fragment gets the first chance to
 * consume a back press. The window is marked secure, and the activity slides out when it finishes.
 */
package com.skplanet.payment.elevenpay.auth.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.skplanet.payment.R;
import com.skplanet.payment.common.device.DeviceSupport;
import com.renvadex.payment.skpay.data.SettingMenu;

import java.util.List;

public class AuthActivity extends FragmentActivity {

  /**
   * Protected, so subclasses can host fragments in another view. showFragment replaces whatever
   * this container holds.
   */
  @IdRes
  protected int getContainerId() {
    return R.id.fragment_container;
  }

  /**
   * Clears the back stack, then replaces the container with a fresh instance tagged with the class
   * name. The class needs an accessible no-argument constructor. If it has none, the exception is
   * printed and no fragment is shown. Exceptions thrown inside the constructor itself are not
   * caught here.
   */
  public void showFragment(Class<? extends Fragment> clazz, Bundle extras) {
    try {
      FragmentManager fmgr = getSupportFragmentManager();
      // The count is read once because popBackStack only queues a pop. The count does not drop
      // while the loop runs, so one pop is queued per entry.
      final int backStackCount = fmgr.getBackStackEntryCount();
      for (int i=0; i<backStackCount; i++) {
        fmgr.popBackStack();
      }
      Fragment f = clazz.newInstance();
      f.setArguments(extras);
      fmgr.beginTransaction()
          .replace(getContainerId(), f, clazz.getName())
          .commit();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Every attached fragment receives each result, visible or not, so each fragment must check
   * requestCode itself.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    for (Fragment fragment : fragmentList) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Only the last non-null fragment in the manager's list is consulted. If it is not a
   * BackPressHandler, or its handleBackPress returns false, the default handling finishes the
   * activity.
   */
  @Override
  public void onBackPressed() {
    boolean isFragmentHandledBackPress = false;
    FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager != null) {
      // List of all current fragments in stack
      List<Fragment> fragmentList = fragmentManager.getFragments();

      if (fragmentList != null) {
        // Iterate backwards from the last fragment
        for (int index = fragmentList.size() - 1; index >= 0; index--) {
          Fragment fragment = fragmentList.get(index);
          /*
           * Currently visible fragment will handle back press by itself,
           * use the return value of fragment's handleBackPress()
           */
          if (fragment != null) {
            if (fragment instanceof BackPressHandler) {
              BackPressHandler newFragment = (BackPressHandler) fragment;
              isFragmentHandledBackPress = newFragment.handleBackPress();
            }
            // Stops at the first non-null fragment even when it cannot handle back presses, so
            // fragments below it are never asked.
            break;
          }
        }
      }
    }
    if (!isFragmentHandledBackPress) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }

    // block screenshots and screen recording of the authentication screen
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.sp_activity_auth);

    Intent prevIntent = getIntent();
    String token = prevIntent.getStringExtra("token");
    // A missing req_type becomes -1, which matches no case below and leads to the Spass fragment.
    int reqType = prevIntent.getIntExtra("req_type", -1);
    int serverType = prevIntent.getIntExtra("SERVER_TYPE", -1);
    String spassAppId = prevIntent.getStringExtra("SPASS_APP_ID");
    String payMethodId = prevIntent.getStringExtra("payment_method_id");
    String offerToken = prevIntent.getStringExtra("offer_token");
    String orderNum = prevIntent.getStringExtra("order_number");
    String url = prevIntent.getStringExtra("url");

    SettingMenu SETTING_MENU = (SettingMenu) prevIntent.getSerializableExtra("SETTING_MENU");

    Bundle bundle = new Bundle();
    bundle.putInt("req_type", reqType);
    bundle.putString("token", token);
    bundle.putString("payment_method_id", payMethodId);
    bundle.putInt("SERVER_TYPE", serverType);
    bundle.putString("SPASS_APP_ID", spassAppId);
    bundle.putString("offer_token", offerToken);
    bundle.putString("order_number", orderNum);
    bundle.putString("url", url);
    bundle.putSerializable("SETTING_MENU", SETTING_MENU);

    boolean sspayInstalled = DeviceSupport.isSupported();
    boolean sspayAvailable = false;

    // The two lists differ only by 8, 9 and 10. For example, reqType 8 shows SpassAuthFragment
    // when DeviceSupport reports support and DefaultAuthFragment when it does not. reqType 0 shows
    // DefaultAuthFragment either way.
    if (sspayInstalled) {
      switch (reqType) {
        case 0:
        case 2:
        case 3:
        case 7:
          sspayAvailable = true;
          break;
      }
    } else {
      switch (reqType) {
        case 0:
        case 2:
        case 3:
        case 7:
        case 8:
        case 9:
        case 10:
          sspayAvailable = true;
          break;
      }
    }
    Class<? extends Fragment> fragmentClass = sspayAvailable ? DefaultAuthFragment.class : SpassAuthFragment.class;
    showFragment(fragmentClass, bundle);
  }

  @Override
  protected void onPause() {
    super.onPause();

    // The slide-out runs only when the activity is finishing, not when it is merely paused behind
    // another screen.
    if (isFinishing()) {
      overridePendingTransition(R.anim.slide_up_info, R.anim.slide_down_info);
    }
  }

}
