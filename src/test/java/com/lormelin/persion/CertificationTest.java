/*
 * Drives the three certification flows reached from the personal tab's 认证 button: real name,
 * expert and company. choose signs in, opens the chooser, taps one of its buttons and returns the
 * screen that follows. Each test fills its form one field at a time and checks each validation
 * toast. It then submits and reads the saved record from the server. The expert and company tests
 * submit a second time to see the pending-review message.
 */
package com.lormelin.persion;

import static com.lormelin.AppDriver.*;
import static com.lormelin.persion.Me.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Certification from the personal tab's 认证 button: real name, expert, company. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Signs in as 13800000001 and opens the chooser. It checks that the chooser closes after the
     * tap, then returns the next screen of the given class.
     */
    private static <T extends android.app.Activity> T choose(int button, Class<T> screen) {
        MenuActivity menu = mine("13800000001");
        tap(menu.findViewById(R.id.levelCert));
        CertActivity cert = next(CertActivity.class);
        tap(cert.findViewById(button));
        assertTrue(cert.isFinishing());
        return next(screen);
    }

    @Test
    public void realNameCheckWithItsChecks() {
        // There is no @Before, so each test resets the server itself.
        SERVER.reset();
        IdCardActivity id = choose(R.id.idCardBtn, IdCardActivity.class);
        tap(id.findViewById(R.id.startBtn));
        assertEquals("请勾选同意框!", toast());
        tap(id.findViewById(R.id.checkCB));
        tap(id.findViewById(R.id.startBtn));
        assertEquals("请输入真实姓名!", toast());
        type((EditText) id.findViewById(R.id.nameET), "张三");
        tap(id.findViewById(R.id.startBtn));
        assertEquals("请输入身份证号!", toast());
        // A ten-digit number passes the local checks and is sent, and the server's check rejects
        // it.
        type((EditText) id.findViewById(R.id.idcardET), "1101011990");
        tapAndWaitFor(id.findViewById(R.id.startBtn), "app/checkidcard");
        assertEquals("姓名或身份证号不正确", toast());

        type((EditText) id.findViewById(R.id.idcardET), "11010119900307123X");
        tapAndWaitFor(id.findViewById(R.id.startBtn), "app/checkidcard");
        assertEquals("实名认证成功~！", toast());
        // A valid pair saves the ID number on the signed-in user's record.
        assertEquals("11010119900307123X", Store.s(SERVER.store().user("plainuser0001"), "idcard"));
    }

    @Test
    public void expertCertificationWithTradeCertificateAndIdCard() throws Exception {
        SERVER.reset();
        ExpertCertificationActivity ex = choose(R.id.resumeBtn, ExpertCertificationActivity.class);
        type((EditText) ex.findViewById(R.id.et_expert_name), "张三");
        type((EditText) ex.findViewById(R.id.et_expert_phone), "13800000001");
        type((EditText) ex.findViewById(R.id.et_start_work), "2015");
        // Validation order: trade first, then certificate, then ID card.
        tap(ex.findViewById(R.id.btn_zj_gs));
        assertEquals("请选择行业", toast());

        tap(ex.findViewById(R.id.rl_trade));
        tapText(popup().getContentView(), "环保");
        tap(ex.findViewById(R.id.ll_major));
        tapText(popup().getContentView(), "水污染防治");
        RecyclerView trades = ex.findViewById(R.id.rcv_expert_trade);
        assertNotNull(text(trades, "水污染防治"));
        tap(ex.findViewById(R.id.btn_zj_gs));
        assertEquals("请上传证书", toast());

        RecyclerView proves = ex.findViewById(R.id.rcv_prove);
        tap(proves.getChildAt(0));
        String certificate = pickImage(ex, RED);
        // After one picked image the list holds two items.
        assertEquals(2, proves.getAdapter().getItemCount());
        tap(ex.findViewById(R.id.btn_zj_gs));
        assertEquals("请上传身份证", toast());
        tap(ex.findViewById(R.id.iv_export_card));
        String card = pickImage(ex, BLUE);

        tapAndWaitFor(ex.findViewById(R.id.btn_zj_gs), "app/appResumeAuthentication");
        assertEquals("专家认证提交成功", toast());
        JsonObject resume = SERVER.store().find("resumes", "userid", 1);
        assertEquals("水污染防治", Store.s(resume, "professional"));
        // Work age is the current year minus the start year: with 2015 typed, a year of 2030 gives
        // 15.
        assertEquals(android.icu.util.Calendar.getInstance().get(android.icu.util.Calendar.YEAR) - 2015, Store.i(resume, "workage"));
        assertEquals(certificate, Store.s(resume, "certificate"));
        assertEquals(card, Store.s(resume, "idcardphoto"));
        // Certificates and ID cards are stored under separate path prefixes.
        assertTrue(certificate.startsWith("expertProve/") && card.startsWith("expertCard/"));
        // Fetching the certificate from the storage base URL and reading one byte shows the image
        // was uploaded.
        try (java.io.InputStream in = new java.net.URL(SERVER.ossBase() + "/" + certificate).openStream()) {
            assertTrue(in.read() >= 0);     // the crop is in the stand-in's storage
        }

        // a second application while the first waits for review
        tapAndWaitFor(ex.findViewById(R.id.btn_zj_gs), "app/appResumeAuthentication");
        assertEquals("专家认证正在审核中......", toast());
    }

    @Test
    public void companyCertificationWithTypeLicenceAndIdCard() throws Exception {
        SERVER.reset();
        CorporateCertificationActivity co = choose(R.id.businessBtn, CorporateCertificationActivity.class);
        type((EditText) co.findViewById(R.id.et_corporate_name), "清源检测有限公司");
        type((EditText) co.findViewById(R.id.et_corporate_abbr), "清源检测");
        // A 17-digit licence number is rejected on the screen; the 18-digit one below passes.
        type((EditText) co.findViewById(R.id.et_corporate_no), "91110000123456789");
        tap(co.findViewById(R.id.btn_qy_gs));
        assertEquals("请填写正确的企业营业执照号码", toast());
        type((EditText) co.findViewById(R.id.et_corporate_no), "911100001234567891");
        tap(co.findViewById(R.id.btn_qy_gs));
        assertEquals("请上传企业的营业执照", toast());

        // The type is chosen from a popup before the licence image is picked.
        tap(co.findViewById(R.id.rl_expert_class));
        tapText(popup().getContentView(), "环境监测");
        tap(co.findViewById(R.id.iv_zz));
        String licence = pickImage(co, GREEN);
        tap(co.findViewById(R.id.btn_qy_gs));
        assertEquals("请上传手持身份证", toast());
        tap(co.findViewById(R.id.iv_card));
        String card = pickImage(co, BLUE);

        tapAndWaitFor(co.findViewById(R.id.btn_qy_gs), "app/authenticationCompany");
        assertEquals("企业认证提交成功", toast());
        // The company record is found by the credit code typed into the form.
        JsonObject company = SERVER.store().find("companies", "creditcode", "911100001234567891");
        assertEquals("清源检测", Store.s(company, "shortName"));
        assertEquals("环境监测", Store.s(company, "operation"));
        assertEquals(licence, Store.s(company, "img"));
        assertEquals(card, Store.s(company, "idcardimg"));

        tapAndWaitFor(co.findViewById(R.id.btn_qy_gs), "app/authenticationCompany");
        assertEquals("企业认证正在审核中......", toast());
    }
}
