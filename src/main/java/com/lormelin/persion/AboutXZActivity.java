/*
 * About screen that sets its title, shows the app version name from PackageUtils, and routes three
 * clicks: back closes it, and the other two open further pages.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.util.PackageUtils;

public class AboutXZActivity extends Base2Activity {

  @BindView(R.id.title)
  TextView topTitle;
  @BindView(R.id.editionTV)
  TextView editionTV;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xyzc_layout);
    // Binding must come after setContentView so the annotated fields find their views; the setText
    // calls below would otherwise hit null fields.
    ButterKnife.bind(this);

    topTitle.setText("关于");
    editionTV.setText(PackageUtils.getVersionName(this));
  }

  @OnClick({R.id.backbtn, R.id.userxy, R.id.pernazc})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.backbtn:
        finish();
        break;
      case R.id.userxy:
        skip(UserXYActivity.class);
        break;
      case R.id.pernazc:
        skip(PersnZCActivity.class);
        break;
    }
  }

}
