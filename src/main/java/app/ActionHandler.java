/*
 * One handler class whose behavior is picked by the int kind, with target holding the object that
 * kind acts on. The constructors set that pair. The String constructor parses a JSON array of
 * key/value pairs into an ordered map, and toJsonString writes it back. Other constructors wrap a
 * Material behavior, a view or toggle group, a reflected Field or an OkHttp connection pool. The
 * inset callbacks, accessibility command, offsets and actions each cast target to the type their
 * kind expects. Several branches use the field, setField and call helpers, which turn reflective
 * failures into IllegalStateException.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;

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
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.internal.l0_2;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;

import androidx.core.util.ObjectsCompat;

import androidx.appcompat.view.menu.MenuBuilder;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.RealConnectionPool;

import org.json.JSONArray;

public final class ActionHandler
            implements
              ViewUtils.OnApplyWindowInsetsListener,
              MenuBuilder.Callback,
              ObjectConstructor<Object>,
              Marker,
              OnApplyWindowInsetsListener,
              AccessibilityViewCommand,
              l0_2,
              com.google.android.material.button.b_2,
              com.google.android.material.internal.a_2 {

  /**
   * Selects the branch each switching method takes; a value that no case matches falls to the
   * default branch of whichever switch reads it.
   */
  public int kind;
  /**
   * Its real type depends on kind: LinkedHashMap for kind 0, Field for 23 and RealConnectionPool
   * for 26. Methods cast it without checking.
   */
  public Object target;

  /**
   * Builds a fresh target for the given kind. Kind 12 leaves target null, 26 builds a pool of 5
   * idle connections kept alive 5 minutes, 27 an empty LinkedHashSet, and any other kind an empty
   * LinkedHashMap.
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

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "timeUnit");
        this.target = new RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, unit);
        break;
      case 27:
        this.target = new LinkedHashSet<>();
        break;
    }
  }

  /**
   * Pairs an existing target with any kind; the caller must match them so the casts in that kind's
   * methods succeed.
   */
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

  /**
   * Uses an existing pool as the target of kind 26.
   */
  public ActionHandler(RealConnectionPool target) {
    this.kind = 26;
    this.target = target;
  }

  /**
   * Kind 21 serves getMaxOffset and getOffset, which read this behavior's widths.
   */
  public ActionHandler(SideSheetBehavior<?> ssb) {
    super();
    {
      kind = 21;
    }
    target = ssb;
  }

  /**
   * Kind 22 serves perform, which uses the direction and alpha settings made here.
   */
  public ActionHandler(SwipeDismissBehavior<? extends View> target) {
    super();
    {
      kind = 22;
    }
    this.target = target;

    // Each fraction is clamped into 0..1 before it is set, so 0.1 and 0.6 pass through unchanged.
    target.setStartAlphaSwipeDistance(Math.min(Math.max(0.0F, 0.1F), 1.0F));
    target.setEndAlphaSwipeDistance(Math.min(Math.max(0.0F, 0.6F), 1.0F));

    // With direction 0, perform moves a view left only in a right-to-left layout and right
    // otherwise.
    target.setSwipeDirection(0);
  }

  /**
   * Builds the same pool as kind 26 of the int constructor, but the keep-alive of 5 is counted in
   * the given unit.
   */
  public ActionHandler(TimeUnit unit) {
    super();
    {
      this.kind = 26;
    }
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "timeUnit");
    this.target = new RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, unit);
  }

  /**
   * Kind 23; a null field is rejected at once, and toString later prints this field.
   */
  public ActionHandler(Field target) {
    super();
    {
      this.kind = 23;
    }
    this.target = Objects.requireNonNull(target);
  }

  /**
   * Expects rows whose items 0 and 1 are key and value. For example, [["a","1"],["b","2"]] gives
   * {a=1, b=2} in that order, and a repeated key overwrites its value but keeps its first
   * position.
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
      // Parse errors are logged, not thrown, so rows read before the bad one stay and the map may
      // be partial or empty.
      AppState.logError(e);
    }
  }

  /**
   * Returns false for every kind, so the selection is never handled here.
   */
  @Override
  public final boolean onMenuItemSelected(MenuBuilder mb, MenuItem it) {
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
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat in, ViewUtils.RelativePadding p) {
    switch (this.kind) {
      default:
        {
          boolean padTop, padBottom, rtl;

          var nrv = (NavigationRailView) target;

          // The rail's own top setting wins; when it is null, the view's fits-system-windows flag
          // decides.
          var fitTop = (Boolean) field(nrv, NavigationRailView.class, "paddingTopSystemWindowInsets");

          if (fitTop != null) {
            padTop = fitTop.booleanValue();
          } else {
            padTop = ViewCompat.getFitsSystemWindows(nrv);
          }

          var toBind = in;
          if (padTop) p.top += toBind.getInsets(7).top;

          var nrv1 = (NavigationRailView) target;
          var fitBottom = (Boolean) field(nrv1, NavigationRailView.class, "paddingBottomSystemWindowInsets");
          if (fitBottom != null) {
            padBottom = fitBottom.booleanValue();
          } else {
            padBottom = ViewCompat.getFitsSystemWindows(nrv1);
          }

          if (padBottom) p.bottom += toBind.getInsets(7).bottom;

          // Layout direction 1 is right-to-left, which decides whether start means the left or the
          // right edge.
          rtl = ViewCompat.getLayoutDirection(view) == 1;

          var left = in.getSystemWindowInsetLeft();
          var right = in.getSystemWindowInsetRight();
          // Only the start side takes a horizontal inset. In RTL with left 0 and right 24, start
          // grows by 24 and end is untouched.
          p.start += rtl ? right : left;
          ViewCompat.setPaddingRelative(view, p.start, p.top, p.end, p.bottom);

          break;
        }
      case 9:
        {
          // Pads bottom and both sides. In RTL with left 10 and right 20, start gains 20 and end
          // gains 10.
          p.bottom += in.getSystemWindowInsetBottom();
          boolean rtl = ViewCompat.getLayoutDirection(view) == 1;
          var left = in.getSystemWindowInsetLeft();
          var right = in.getSystemWindowInsetRight();
          p.start += rtl ? right : left;
          p.end += rtl ? left : right;
          ViewCompat.setPaddingRelative(view, p.start, p.top, p.end, p.bottom);
        }
    }

    // Both kinds return the insets unconsumed, so later listeners still see them.
    return in;
  }

  @Override
  public final Object construct() {
    try {
      // If the constructor itself throws, its cause is rethrown unwrapped; other reflective
      // failures are wrapped as they are.
      return ((Constructor<?>) target).newInstance();

    } catch (InstantiationException e) {
      throw new RuntimeException(
        "Failed to invoke constructor '" + ReflectionHelper.constructorToString((Constructor<?>) target) + "' with no args",
        e
      );
    } catch (InvocationTargetException e) {
      throw new RuntimeException(
        "Failed to invoke constructor '" + ReflectionHelper.constructorToString((Constructor<?>) target) + "' with no args",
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
   * Writes the map in insertion order as [[key,value],...], the format the String constructor
   * reads. On any error it logs and returns an empty array.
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
      AppState.logError(e);
    }

    return new JSONArray().toString();
  }

  /**
   * If the behavior can swipe-dismiss the view, it is moved one full width off screen and hidden. For example, width
   * 300 with left true moves it to -300.
   */
  @Override
  public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
    // A view the behavior cannot dismiss is left in place, and false reports that the command did
    // nothing.
    var exposedInt = ((SwipeDismissBehavior<?>) target).canSwipeDismissView(view);

    if (exposedInt) {
      boolean rtl;

      rtl = ViewCompat.getLayoutDirection(view) == 1;

      // Moves left when direction 0 meets RTL or direction 1 meets LTR; any other case moves
      // right.
      var left =
        (int) field(target, SwipeDismissBehavior.class, "swipeDirection") == 0 && rtl ||
        (int) field(target, SwipeDismissBehavior.class, "swipeDirection") == 1 &&
        !rtl;

      var w = view.getWidth();
      view.offsetLeftAndRight(left ? -w : w);
      view.setAlpha(0.0F);

      return true;
    }

    return false;
  }

  @Override
  public final void onMenuModeChange(MenuBuilder menu) {}

  /**
   * Kind is not checked, so target must be a SideSheetBehavior or the reflective read fails.
   */
  public final int getMaxOffset() {
    return (int) field(target, SideSheetBehavior.class, "parentWidth");
  }

  public final int getOffset() {
    // Never negative; with parent width 400 and child width 450 the result is 0.
    return Math.max(0, this.getMaxOffset() - (int) field(target, SideSheetBehavior.class, "childWidth"));
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat in) {
    var toBind = in;

    switch (kind) {
      default:
        {
          ScrimInsetsFrameLayout sifl;

          boolean scf;

          sifl = (ScrimInsetsFrameLayout) target;

          // Creates the rect on first use, so the set below always has one to fill.
          if (field(sifl, ScrimInsetsFrameLayout.class, "insets") == null) {
            setField(sifl, ScrimInsetsFrameLayout.class, "insets", new Rect());
          }

          ((Rect) field(sifl, ScrimInsetsFrameLayout.class, "insets")).set(in.getSystemWindowInsetLeft(), in.getSystemWindowInsetTop(), in.getSystemWindowInsetRight(), in.getSystemWindowInsetBottom());

          // The layout's onInsetsChanged runs only after the rect holds the new values.
          call(sifl, ScrimInsetsFrameLayout.class, "onInsetsChanged", in);

          // Drawing is enabled only when there are system insets and an inset foreground is set.
          scf = !toBind.getSystemWindowInsets().equals(androidx.core.graphics.Insets.NONE) && field(sifl, ScrimInsetsFrameLayout.class, "insetForeground") != null;

          sifl.setWillNotDraw(!scf);

          ViewCompat.requestApplyInsets(sifl);

          // This kind consumes the system window insets it has just stored.
          return toBind.consumeSystemWindowInsets();
        }
      case 6:
        {
          var abl = (AppBarLayout) target;
          // Stores the insets only while the bar fits system windows, else null, and acts only
          // when that stored value changes.
          var fits = ViewCompat.getFitsSystemWindows(abl);

          WindowInsetsCompat applied;
          if (fits) {
            applied = in;
          } else {
            applied = null;
          }

          if (!ObjectsCompat.equals(field(abl, AppBarLayout.class, "lastInsets"), applied)) {
            setField(abl, AppBarLayout.class, "lastInsets", applied);

            // Drawing stays on only with a status bar foreground and a top inset above 0.
            abl.setWillNotDraw(!(abl.getStatusBarForeground() != null && (int) call(abl, AppBarLayout.class, "getTopInset") > 0));

            abl.requestLayout();
          }

          // Returns the insets unconsumed, unlike kinds 7 and the default.
          return in;
        }
      case 7:
        {
          var ctl = (CollapsingToolbarLayout) target;

          // Stores the insets the same way as kind 6, but then consumes them.
          var fits = ViewCompat.getFitsSystemWindows(ctl);
          WindowInsetsCompat applied;
          if (!fits) {
            applied = null;
          } else {
            applied = in;
          }

          if (!ObjectsCompat.equals(field(ctl, CollapsingToolbarLayout.class, "lastInsets"), applied)) {
            setField(ctl, CollapsingToolbarLayout.class, "lastInsets", applied);
            ctl.requestLayout();
          }

          return toBind.consumeSystemWindowInsets();
        }
    }
  }

  public final void performAction() {
    switch (kind) {
      case 1:
        {
          // Finishes the purchase screen with result -1, carrying its autoCalcWhenPaySuccess flag
          // under the key autoCalcWhenActive.
          var act = (BuyActivity) ((tasks.ShowResultRunnable) target).activity;
          act.setResult(-1, new Intent().putExtra(
            "autoCalcWhenActive",
            act.autoCalcWhenPaySuccess
          ));

          act.finish();

          break;
        }
      // The saved username and password are removed with a synchronous commit before login opens
      // in a new task that clears the old one.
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
      default:
        ((MainActivityBridge) target).activity.finish();
    }
  }

  /**
   * Reads a field that the library keeps from other packages (the kinds that serve library views).
   */
  private static Object field(Object owner, Class<?> type, String name) {
    try {
      Field f = type.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Writes such a field in the same way, and wraps any lookup or access failure as
   * IllegalStateException.
   */
  private static void setField(Object owner, Class<?> type, String name, Object value) {
    try {
      Field f = type.getDeclaredField(name);
      f.setAccessible(true);
      f.set(owner, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Calls such a method of the library, found by name and argument count. */
  private static Object call(Object owner, Class<?> type, String name, Object... args) {
    try {
      // The first declared method matching both name and argument count is used. No match ends in
      // NoSuchMethodException, wrapped like other failures.
      for (Method m : type.getDeclaredMethods()) {
        if (m.getName().equals(name) && m.getParameterCount() == args.length) {
          m.setAccessible(true);
          // An exception thrown by the method itself arrives as InvocationTargetException and is
          // wrapped too.
          return m.invoke(owner, args);
        }
      }
      throw new NoSuchMethodException(name);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Kind 23 prints the wrapped field; every other kind uses Object's default text.
   */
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
