/*
 * Binds the baby-info screen's views and click handlers onto an ActBabyInfo target. inject looks
 * up each view by resource id in source through the Finder, casts it to the type of the target
 * field and stores it. For clickable ids it attaches a debouncing listener that calls the matching
 * target method. reset later clears the stored view fields, so inject must run before the target
 * reads them, and reset only after the views are no longer used.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActBabyInfo$$ViewInjector<T extends com.obrodex.xym.ui.act.ActBabyInfo>
  implements ButterKnife.Injector<T>
{
  /**
   * Both the avatar image and its row lead to uploadAvatar. Each gender button both fills a field
   * and gets a listener, so one looked-up view serves two purposes there. A missing id makes
   * findRequiredView fail, and the quoted field or method text goes into its message.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.tvHospital = finder.castView(finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'"), R.id.tv_hospital, "field 'tvHospital'");
    // The view is kept in a local so the same instance can be cast into ivAvatar and also given
    // the click listener below.
    View avatarView = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'uploadAvatar'");
    target.ivAvatar = finder.castView(avatarView, R.id.iv_avatar, "field 'ivAvatar'");
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
    // quick double tap starts only one photo selection.
    avatarView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.uploadAvatar();
      }
    });
    target.tvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'"), R.id.tv_nick, "field 'tvNick'");
    View boyView = finder.findRequiredView(source, R.id.btn_gender_boy, "field 'btnBoy' and method 'genderBoy'");
    target.btnBoy = finder.castView(boyView, R.id.btn_gender_boy, "field 'btnBoy'");
    boyView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.genderBoy();
      }
    });
    target.tvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvRealName = finder.castView(finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'"), R.id.tv_real_name, "field 'tvRealName'");
    View girlView = finder.findRequiredView(source, R.id.btn_gender_girl, "field 'btnGirl' and method 'genderGirl'");
    target.btnGirl = finder.castView(girlView, R.id.btn_gender_girl, "field 'btnGirl'");
    girlView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.genderGirl();
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_birthday, "method 'birthday'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        // Rows that have no matching field are looked up only for their listener, and nothing of
        // them is stored on the target.
        target.birthday();
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_avatar, "method 'uploadAvatar'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.uploadAvatar();
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_nick, "method 'changeNick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.changeNick();
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_hospital, "method 'hosptial'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.hosptial();
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_real_name, "method 'realName'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.realName();
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in inject stay on the views.
   */
  public void reset(T target)
  {
    target.tvHospital = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.btnBoy = null;
    target.tvBirthday = null;
    target.tvRealName = null;
    target.btnGirl = null;
  }
}
