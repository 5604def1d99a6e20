/*
 * Process-wide cache of selection data: the industry tree from app/selecttags, company types from
 * app/selectTagsNew, and a company list stored by callers. init and initNew only start requests,
 * and the getters return whatever has arrived so far. getData is null until the tree is parsed.
 * getCoTypes is null before initNew and empty until its response succeeds. The popups read these
 * getters when they are built.
 */
package com.lormelin.view.spanner;

import android.content.Context;

import com.lormelin.comment.Cons;
import com.lormelin.comment.ListBean;
import com.lormelin.persion.model.CoType;
import com.lormelin.persion.model.CompanyInfo;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.List;

/*
  所属行业获取
 */
public class TradeDataUtil {
    private TradeModel tradeModel;
    private static TradeDataUtil tradeDataUtil = null;
    private List<CompanyInfo> companyList = new ArrayList<>();
    private List<CoType> coTypes;

    private TradeDataUtil() {
    }

    /**
     * Lazily creates the single instance; the lock plus the second null check stop two threads
     * that both saw null from each creating one.
     */
    public static TradeDataUtil getInstance() {
        if (tradeDataUtil == null) {
            synchronized (TradeDataUtil.class) {
                if (tradeDataUtil == null)
                    tradeDataUtil = new TradeDataUtil();
            }
        }
        return tradeDataUtil;
    }

    public void init(Context context) {
        HttpUtils.doPost(context, "app/selecttags", null, new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    tradeModel = ParseJsonUtils.parseByGson(data, TradeModel.class);
                    // Set only after parsing returns without throwing, marking the tree as
                    // available.
                    Cons.HAVE_TRADE = true;
                } catch (Exception e) {
                    // A parse failure is printed and leaves tradeModel unchanged; network errors
                    // are ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void initNew(Context context) {
        // Reset before the request, so readers get an empty list, not the old one, while the
        // response is pending.
        coTypes = new ArrayList<>();
        HttpUtils.doPost(context, "app/selectTagsNew", null, new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    ListBean listBean = ListBean.fromJson(s, CoType.class);
                    // Only a successful response replaces the list; failure or an exception leaves
                    // it empty.
                    if (listBean.success) {
                        coTypes = listBean.data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public List<CoType> getCoTypes() {
        return coTypes;
    }

    public List<TradeBean> getData() {
        if (null == tradeModel) return null;
        return tradeModel.data;
    }

    //根据行业id获取专业列表
    public List<TradeBean> getChildData(int tradeId) {
        // Scans every industry and keeps the last matching index; for ids [3, 7, 9] and tradeId 7
        // the index is 1, returning industry 7's majors.
        int index = -1;
        for (int i = 0; i < tradeModel.data.size(); i++) {
            if (tradeId == tradeModel.data.get(i).id) {
                index = i;
            }
        }
        return tradeModel.data.get(index).list;
    }

    //存储公司列表
    public void saveCompanys(List<CompanyInfo> companyInfos) {
        // Stores the caller's list reference itself; later changes to that list show through
        // getCompany.
        this.companyList = companyInfos;
    }

    //获取公司列表
    public List<CompanyInfo> getCompany() {
        return this.companyList;
    }
}
