/*
 * Chooser for applying for certification. The back button closes it. Each of the three options
 * opens its own certification screen through skip and then finishes this one, so going back from
 * the chosen screen does not return here.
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

public class CertActivity extends Base2Activity {

  @BindView(R.id.title)
  TextView tv_title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cert_layout);
    ButterKnife.bind(this);
    tv_title.setText("申请认证");
  }

  @OnClick({R.id.backbtn, R.id.idCardBtn, R.id.resumeBtn, R.id.businessBtn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backbtn:
        finish();
        break;
      case R.id.idCardBtn:
        skip(IdCardActivity.class);
        // Finishing right after skip removes this chooser from the back stack.
        finish();
        break;
      case R.id.resumeBtn:
        skip(ExpertCertificationActivity.class);
        finish();
        break;
      case R.id.businessBtn:
        skip(CorporateCertificationActivity.class);
        finish();
        break;
    }
  }
}
