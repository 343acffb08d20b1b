package app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.n0_2;

import com.tellevan.minghuicalc.BuyActivity;
import com.tellevan.minghuicalc.CancelAccountActivity;
import com.tellevan.minghuicalc.ChangePasswordActivity;
import com.tellevan.minghuicalc.LoginActivity;
import com.tellevan.minghuicalc.Marker;
import com.tellevan.minghuicalc.MainActivityBridge;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.i_2;
import com.google.android.material.internal.l0_2;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.gson.internal.s_2;

import e0.ObjectUtils;

import f.MenuCallback;
import f.MenuModel;

import f0.InsetsListener;
import f0.ViewFitSupport;
import f0.ViewInsets;
import f0.ViewLayoutSupport;
import f0.ViewSupport;

import g0.ViewCommand;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.p_2;

import org.json.JSONArray;

import u3.ReflectionUtils;

/**
 * One class serves many callbacks; kind selects the behaviour and decides what type target must
 * hold.
 */
public final class ActionHandler
            implements
              i_2,
              MenuCallback,
              s_2,
              Marker,
              InsetsListener,
              ViewCommand,
              l0_2,
              com.google.android.material.button.b_2,
              com.google.android.material.internal.a_2 {

  public int kind;
  public Object target;

  /**
   * Any kind not listed below starts with an empty LinkedHashMap, and kind 12 leaves target null.
   */
  public ActionHandler(int kind) {
    this.kind = kind;
    switch (kind) {
      default:
        target = new LinkedHashMap<>();
        break;
      case 12:
        break;
      case 26:
        TimeUnit unit = TimeUnit.MINUTES;

        ParameterChecks.checkNotNull(unit, "timeUnit");
        this.target = new p_2(p4.TaskScheduler.shared, unit);
        break;
      case 27:
        this.target = new LinkedHashSet<>();
        break;
    }
  }

  public ActionHandler(Object target, int k) {
    this.kind = k;
    this.target = target;
  }

  public ActionHandler(MaterialButtonToggleGroup matb) {
    super();
    {
      this.kind = 10;
    }
    this.target = matb;
  }

  public ActionHandler(p_2 target) {
    this.kind = 26;
    this.target = target;
  }

  public ActionHandler(SideSheetBehavior<?> ssb) {
    super();
    {
      kind = 21;
    }
    target = ssb;
  }

  public ActionHandler(SwipeDismissBehavior<? extends View> target) {
    super();
    {
      kind = 22;
    }

    // Clamping keeps both values within 0 to 1, so 0.1 and 0.6 pass unchanged.
    target.f = Math.min(Math.max(0.0F, (float) 0.1), 1.0F);
    target.g = Math.min(Math.max(0.0F, (float) 0.6), 1.0F);

    target.d = 0;
  }

  public ActionHandler(TimeUnit unit) {
    super();
    {
      this.kind = 26;
    }
    ParameterChecks.checkNotNull(unit, "timeUnit");
    this.target = new p_2(p4.TaskScheduler.shared, unit);
  }

  public ActionHandler(Field target) {
    super();
    {
      this.kind = 23;
    }
    this.target = Objects.requireNonNull(target);
  }

  /**
   * Reads an array of [key, value] pairs. A later duplicate key overwrites the value but keeps the
   * first position. On a parse error, the pairs already read are kept.
   */
  public ActionHandler(String r) {
    kind = 0;
    target = new LinkedHashMap<>();

    try {
      var j = new JSONArray(r);
      for (int i = 0, l = j.length(); i < l; i++) {
        var j1 = j.getJSONArray(i);
        ((LinkedHashMap<String, String>) target).put(j1.getString(0), j1.getString(1));
      }
    } catch (Throwable e) {
      AppState.reportError(e);
    }
  }

  @Override
  public final boolean onItemSelected(MenuModel mb, MenuItem it) {
    switch (kind) {
      case 17:
        {
          return false;
        }
      default:
        {
          return false;
        }
    }
  }

  @Override
  public final ViewInsets b(View view, ViewInsets in, n0_2 p) {
    switch (this.kind) {
      default:
        {
          boolean padTop, padBottom, rtl;

          var nrv = (NavigationRailView) target;

          // A null flag falls back to the view's own fitsSystemWindows setting.
          var fitTop = nrv.h;

          if (fitTop != null) {
            padTop = fitTop.booleanValue();
          } else {
            var viewCache = ViewSupport.viewCache;
            padTop = ViewFitSupport.getFitsSystemWindows(nrv);
          }

          var toBind = in.impl;
          if (padTop) p.b += toBind.getInsets(7).top;

          var nrv1 = (NavigationRailView) target;
          var fitBottom = nrv1.i;
          if (fitBottom != null) {
            padBottom = fitBottom.booleanValue();
          } else {
            var viewCache = ViewSupport.viewCache;
            padBottom = ViewFitSupport.getFitsSystemWindows(nrv1);
          }

          if (padBottom) p.d += toBind.getInsets(7).bottom;

          var viewCache = ViewSupport.viewCache;
          rtl = ViewLayoutSupport.getLayoutDirection(view) == 1;

          var left = in.left();
          var right = in.right();
          // The start side takes the right inset in right-to-left layouts. This branch leaves end
          // padding untouched.
          p.a += rtl ? right : left;
          ViewLayoutSupport.setPaddingRelative(view, p.a, p.b, p.c, p.d);

          break;
        }
      // Pads bottom, start and end regardless of the fit flags. For example, in right-to-left
      // layout with left 10 and right 20, start grows by 20 and end by 10.
      case 9:
        {
          p.d += in.bottom();
          var viewCache = ViewSupport.viewCache;
          boolean rtl = ViewLayoutSupport.getLayoutDirection(view) == 1;
          var left = in.left();
          var right = in.right();
          p.a += rtl ? right : left;
          p.c += rtl ? left : right;
          ViewLayoutSupport.setPaddingRelative(view, p.a, p.b, p.c, p.d);
        }
    }

    return in;
  }

  /**
   * Builds an instance through a no-argument constructor. InvocationTargetException is unwrapped
   * so its cause carries the real failure.
   */
  @Override
  public final Object c() {
    try {
      return ((Constructor<?>) target).newInstance();

    } catch (InstantiationException e) {
      throw new RuntimeException(
        "Failed to invoke constructor '" + ReflectionUtils.describeConstructor((Constructor<?>) target) + "' with no args",
        e
      );
    } catch (InvocationTargetException e) {
      throw new RuntimeException(
        "Failed to invoke constructor '" + ReflectionUtils.describeConstructor((Constructor<?>) target) + "' with no args",
        e.getCause()
      );
    } catch (IllegalAccessException e) {
      throw new RuntimeException(
        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
        e
      );
    }
  }

  /**
   * Writes the entries in insertion order, the inverse of the String constructor. On failure it
   * returns an empty array, "[]".
   */
  public final String toJsonString() {
    try {
      var j = new JSONArray();
      for (var i : ((LinkedHashMap<String, String>) target).entrySet()) {
        var j1 = new JSONArray();
        j1.put(i.getKey()).put(i.getValue());
        j.put(j1);
      }
      return j.toString();
    } catch (Throwable e) {
      AppState.reportError(e);
    }

    return new JSONArray().toString();
  }

  /**
   * If s accepts the view, it is moved one full width off screen and hidden. For example, width
   * 300 with left true moves it to -300.
   */
  @Override
  public final boolean perform(View view) {
    var exposedInt = ((SwipeDismissBehavior<?>) target).s(view);

    if (exposedInt) {
      boolean rtl;

      var viewCache = ViewSupport.viewCache;
      rtl = ViewLayoutSupport.getLayoutDirection(view) == 1;

      var left =
        ((SwipeDismissBehavior<?>) target).d == 0 && rtl ||
        ((SwipeDismissBehavior<?>) target).d == 1 &&
        !rtl;

      var w = view.getWidth();
      view.offsetLeftAndRight(left ? -w : w);
      view.setAlpha(0.0F);

      return true;
    }

    return false;
  }

  @Override
  public final void onModeChanged(MenuModel menu) {}

  public final int getMaxOffset() {
    return ((SideSheetBehavior<?>) target).m;
  }

  public final int getOffset() {
    // Never negative; with m 400 and l 450 the result is 0.
    return Math.max(0, this.getMaxOffset() - ((SideSheetBehavior<?>) target).l);
  }

  @Override
  public final ViewInsets onApplyInsets(View view, ViewInsets in) {
    var toBind = in.impl;

    switch (kind) {
      default:
        {
          ScrimInsetsFrameLayout sifl;

          boolean scf;

          sifl = (ScrimInsetsFrameLayout) target;

          // The Rect is created lazily once and reused on later inset passes.
          if (sifl.b == null) {
            sifl.b = new Rect();
          }

          sifl.b.set(in.left(), in.top(), in.right(), in.bottom());

          sifl.a(in);

          // Drawing is enabled only when there are system insets and sifl.a is set.
          scf = !toBind.systemInsets().equals(y.InsetValues.NONE) && sifl.a != null;

          sifl.setWillNotDraw(!scf);

          var viewCache = ViewSupport.viewCache;
          ViewFitSupport.requestApplyInsets(sifl);

          // Consumes the system insets so children do not apply them again.
          return toBind.consumeSystemInsets();
        }
      case 6:
        {
          var abl = (AppBarLayout) target;
          var viewCache = ViewSupport.viewCache;
          var fits = ViewFitSupport.getFitsSystemWindows(abl);

          ViewInsets applied;
          // Insets are kept only while the bar fits system windows; otherwise the stored value is
          // cleared.
          if (fits) {
            applied = in;
          } else {
            applied = null;
          }

          // Layout is requested only on a real change, which avoids a layout loop on repeated
          // equal insets.
          if (!ObjectUtils.equal(abl.g, applied)) {
            abl.g = applied;

            abl.setWillNotDraw(!(abl.w != null && abl.getTopInset() > 0));

            abl.requestLayout();
          }

          // Returns the insets unconsumed so the views below still receive them.
          return in;
        }
      case 7:
        {
          var ctl = (CollapsingToolbarLayout) target;

          var viewCache = ViewSupport.viewCache;

          var fits = ViewFitSupport.getFitsSystemWindows(ctl);
          ViewInsets applied;
          if (!fits) {
            applied = null;
          } else {
            applied = in;
          }

          if (!ObjectUtils.equal(ctl.B, applied)) {
            ctl.B = applied;
            ctl.requestLayout();
          }

          // Unlike kind 6, this branch consumes the system insets.
          return toBind.consumeSystemInsets();
        }
    }
  }

  public final void performAction() {
    switch (kind) {
      case 1:
        {
          var act = (BuyActivity) ((u.ShowResultRunnable) target).owner;
          // -1 is Activity.RESULT_OK, and the caller gets the auto-calc flag with it.
          act.setResult(-1, new Intent().putExtra(
            "autoCalcWhenActive",
            act.autoCalcWhenPaySuccess
          ));

          act.finish();

          break;
        }
      // Using commit writes the credentials out synchronously before login starts. The new-task
      // and clear-task flags drop the back stack, so back cannot return here.
      case 2:
        ((CancelAccountActivity) target)
        .getSharedPreferences("data", Context.MODE_PRIVATE)
        .edit()
        .remove("Username")
        .remove("Password")
        .commit();

        ((CancelAccountActivity) target)
        .startActivity(
          new Intent(
            ((CancelAccountActivity) target),
            LoginActivity.class
          ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
        );

        ((CancelAccountActivity) target).finish();

        break;
      case 3:
        ((ChangePasswordActivity) target).finish();
        break;
      // Every kind other than 1 to 3 expects a MainActivityBridge target.
      default:
        ((MainActivityBridge) target).activity.finish();
    }
  }

  @Override
  public final String toString() {
    switch (kind) {
      case 23:
        return ((Field) target).toString();
      default:
        return super.toString();
    }
  }
}
