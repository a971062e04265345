/*
 * Shows an eight-field amount form backed by a map of string tables taken from the fragment
 * arguments, with four rows in each of two groups. onCreate pulls the map out. onCreateView loads
 * each row's third column into the fields and only then attaches one watcher per field. Every edit
 * runs validDatas, which checks the entry against the other fields, shows or hides an error banner
 * and writes derived amounts into later fields. Those writes fire further watchers, so changes
 * ripple 3→6→7→8 and end at field 4 or 8, where all eight fields are copied back into the map.
 */
package com.ixlerel.xgmsb.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.sbForm_fl01;

import java.text.DecimalFormat;
import java.util.Map;

public class sbForm_fl01_Fragment extends YiyeFragment {

    View view;
    Context c;

    /**
     * Maps a group label to its rows. Column 0 of a row is the label used in error text, and
     * column 2 is the amount as a string.
     */
    private Map<String, String[][]> Formxx = null;
    /**
     * Fields 1-4 map to rows 0-3 of the first group, and fields 5-8 to rows 0-3 of the second.
     */
    private String keys[] = {"应税服务扣除额计算", "应税服务计税销售额计算"};

    private EditText edtJE1, edtJE2, edtJE3, edtJE4, edtJE5, edtJE6, edtJE7, edtJE8;
    private TextView tvErrorTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this.getActivity();
        // The form must already be stored in the arguments under this key before the fragment is
        // created, or the read of its map fails.
        sbForm_fl01 f = (sbForm_fl01) getArguments().getSerializable("7848944533148595925");
        Formxx = f.Formxx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sbformfragment01, container, false);
        initView();
        initDatas();
        event();
        return view;
    }

    private void initView() {
        edtJE1 = (EditText) view.findViewById(R.id.edtJE1);
        edtJE2 = (EditText) view.findViewById(R.id.edtJE2);
        edtJE3 = (EditText) view.findViewById(R.id.edtJE3);
        edtJE4 = (EditText) view.findViewById(R.id.edtJE4);
        edtJE5 = (EditText) view.findViewById(R.id.edtJE5);
        edtJE6 = (EditText) view.findViewById(R.id.edtJE6);
        edtJE7 = (EditText) view.findViewById(R.id.edtJE7);
        edtJE8 = (EditText) view.findViewById(R.id.edtJE8);
        tvErrorTip = (TextView) view.findViewById(R.id.tvErrorTip);
        // The banner starts hidden on a semi-transparent black background; afterTextChanged shows
        // it when validation returns a message.
        tvErrorTip.setBackgroundColor(Color.argb(120, 0, 0, 0));
        tvErrorTip.setTextColor(Color.WHITE);
        tvErrorTip.setVisibility(View.GONE);
    }

    private void initDatas() {
        // A zero amount such as "0.00" shows as an empty field, and any other stored string is
        // shown unchanged. This runs before event(), so loading the values fires no watcher.
        edtJE1.setText(xgmsbUtil.getDouble(Formxx.get(keys[0])[0][2]) == 0 ? "" : Formxx.get(keys[0])[0][2]);
        edtJE2.setText(xgmsbUtil.getDouble(Formxx.get(keys[0])[1][2]) == 0 ? "" : Formxx.get(keys[0])[1][2]);
        edtJE3.setText(xgmsbUtil.getDouble(Formxx.get(keys[0])[2][2]) == 0 ? "" : Formxx.get(keys[0])[2][2]);
        edtJE4.setText(xgmsbUtil.getDouble(Formxx.get(keys[0])[3][2]) == 0 ? "" : Formxx.get(keys[0])[3][2]);
        edtJE5.setText(xgmsbUtil.getDouble(Formxx.get(keys[1])[0][2]) == 0 ? "" : Formxx.get(keys[1])[0][2]);
        edtJE6.setText(xgmsbUtil.getDouble(Formxx.get(keys[1])[1][2]) == 0 ? "" : Formxx.get(keys[1])[1][2]);
        edtJE7.setText(xgmsbUtil.getDouble(Formxx.get(keys[1])[2][2]) == 0 ? "" : Formxx.get(keys[1])[2][2]);
        edtJE8.setText(xgmsbUtil.getDouble(Formxx.get(keys[1])[3][2]) == 0 ? "" : Formxx.get(keys[1])[3][2]);
    }

    private void setViewDatas() {
        // Copies all eight fields back into column 2 and turns an empty field into "0.00",
        // mirroring initDatas.
        Formxx.get(keys[0])[0][2] = TextUtils.isEmpty(edtJE1.getText().toString()) ? "0.00" : edtJE1.getText().toString();
        Formxx.get(keys[0])[1][2] = TextUtils.isEmpty(edtJE2.getText().toString()) ? "0.00" : edtJE2.getText().toString();
        Formxx.get(keys[0])[2][2] = TextUtils.isEmpty(edtJE3.getText().toString()) ? "0.00" : edtJE3.getText().toString();
        Formxx.get(keys[0])[3][2] = TextUtils.isEmpty(edtJE4.getText().toString()) ? "0.00" : edtJE4.getText().toString();
        Formxx.get(keys[1])[0][2] = TextUtils.isEmpty(edtJE5.getText().toString()) ? "0.00" : edtJE5.getText().toString();
        Formxx.get(keys[1])[1][2] = TextUtils.isEmpty(edtJE6.getText().toString()) ? "0.00" : edtJE6.getText().toString();
        Formxx.get(keys[1])[2][2] = TextUtils.isEmpty(edtJE7.getText().toString()) ? "0.00" : edtJE7.getText().toString();
        Formxx.get(keys[1])[3][2] = TextUtils.isEmpty(edtJE8.getText().toString()) ? "0.00" : edtJE8.getText().toString();
    }

    private void event() {
        tvErrorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner dismisses it without changing any data.
                tvErrorTip.setVisibility(View.GONE);
            }
        });

        // Each watcher carries its field id, group key and row, so validDatas can find both the
        // view and the row label.
        edtJE1.addTextChangedListener(new MyTextWatcher(edtJE1.getId(), keys[0], 0));
        edtJE2.addTextChangedListener(new MyTextWatcher(edtJE2.getId(), keys[0], 1));
        edtJE3.addTextChangedListener(new MyTextWatcher(edtJE3.getId(), keys[0], 2));
        edtJE4.addTextChangedListener(new MyTextWatcher(edtJE4.getId(), keys[0], 3));
        edtJE5.addTextChangedListener(new MyTextWatcher(edtJE5.getId(), keys[1], 0));
        edtJE6.addTextChangedListener(new MyTextWatcher(edtJE6.getId(), keys[1], 1));
        edtJE7.addTextChangedListener(new MyTextWatcher(edtJE7.getId(), keys[1], 2));
        edtJE8.addTextChangedListener(new MyTextWatcher(edtJE8.getId(), keys[1], 3));
    }

    class MyTextWatcher implements TextWatcher {

        private int mEditTextId;
        private String mGroupName;
        private int mPosition;

        public MyTextWatcher(int EditTextId, String GroupName, int Position) {
            this.mEditTextId = EditTextId;
            this.mGroupName = GroupName;
            this.mPosition = Position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including the setText calls made inside validDatas; this is what
            // chains the derived fields.
            String Error = validDatas(mEditTextId, mGroupName, mPosition, s.toString());
            if (!TextUtils.isEmpty(Error)) {
                tvErrorTip.setText(Error);
                tvErrorTip.setVisibility(View.VISIBLE);
            } else {
                tvErrorTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param EditTextId 判断哪个文本框修改了
     * @param GroupName  第几张表
     * @param Position   判断第几行
     * @return 返回null验证正常，不为null时验证不通过显示提示
     */
    private String validDatas(int EditTextId, String GroupName, int Position, String value) {
        // A non-empty value for which getDouble returns -1 is rejected with the row label plus an
        // error suffix, and no derived field is updated.
        if (!TextUtils.isEmpty(value) && xgmsbUtil.getDouble(value) == -1) {
            ((EditText) view.findViewById(EditTextId)).setFocusable(true);
            return Formxx.get(GroupName)[Position][0] + "数据有误";
        }
        // Empty input counts as zero, so clearing field 1 recomputes field 4 as 0 + field 2 −
        // field 3.
        value = TextUtils.isEmpty(value) ? "0.00" : value;
        switch (EditTextId) {
            case R.id.edtJE1:
                double je1 = xgmsbUtil.getDouble(value);
                double je2 = xgmsbUtil.getDouble(edtJE2.getText().toString());
                double je3 = xgmsbUtil.getDouble(edtJE3.getText().toString());
                // Field 3 may not exceed field 1 plus field 2; with 100, 50 and 30, field 4
                // becomes 120.00.
                if (je3 > je1 + je2) {
                    return  "本期扣除额数据有误\n" +
                            "(3≤(1+2)之和，且3≤5)";
                }
                double je4 = je1+je2-je3;
                // Writing field 4 fires its watcher, which reaches the case that saves all fields
                // into the map.
                edtJE4.setText(new DecimalFormat("######0.00").format(je4));
                break;

            case R.id.edtJE2:
                je1 = xgmsbUtil.getDouble(edtJE1.getText().toString());
                je2 = xgmsbUtil.getDouble(value);
                je3 = xgmsbUtil.getDouble(edtJE3.getText().toString());
                if (je3 > je1 + je2) {
                    return  "本期扣除额数据有误\n" +
                            "(3≤(1+2)之和，且3≤5)";
                }
                je4 = je1+je2-je3;
                edtJE4.setText(new DecimalFormat("######0.00").format(je4));
                break;

            case R.id.edtJE3:
                je1 = xgmsbUtil.getDouble(edtJE1.getText().toString());
                je2 = xgmsbUtil.getDouble(edtJE2.getText().toString());
                double je5 = xgmsbUtil.getDouble(edtJE5.getText().toString());

                je3 = xgmsbUtil.getDouble(value);

                // Field 3 must also stay within field 5. With 1=100, 2=50 and 5=200, a value of 30
                // passes and is copied into field 6, while 160 fails against 1+2.
                if (!(je3 <= (je1 + je2) && je3 <= je5)) {
                    return  "本期扣除额数据有误\n" +
                            "(3≤(1+2)之和，且3≤5)";
                }
                je4 = je1+je2-je3;
                edtJE4.setText(new DecimalFormat("######0.00").format(je4));

                // Setting field 6 starts the chain 6→7→8, which ends in the save.
                edtJE6.setText(new DecimalFormat("######0.00").format(je3));
                break;

            case R.id.edtJE4:
                setViewDatas();
                break;

            case R.id.edtJE5:
                // A change to field 5 revalidates field 3 using its current text. When that check
                // passes, fields 4, 6, 7 and 8 are recomputed too.
                xgmsbUtil.getDouble(value);

                // validate field 3 again against the new field 5
                return validDatas(R.id.edtJE3, keys[0], 2, edtJE3.getText().toString());

            case R.id.edtJE6:
                je3 = xgmsbUtil.getDouble(value);
                je5 = xgmsbUtil.getDouble(edtJE5.getText().toString());

                // Field 7 is field 5 minus field 6; 200 and 30 give 170.00.
                double je6 = je5 - je3;
                edtJE7.setText(new DecimalFormat("######0.00").format(je6));
                break;

            case R.id.edtJE7:
                je6 = xgmsbUtil.getDouble(value);
                // Field 8 is field 7 divided by 1.03, formatted to two decimals, so 170 gives
                // 165.05.
                double je7 = je6 / 1.03;

                edtJE8.setText(new DecimalFormat("######0.00").format(je7));
                break;

            case R.id.edtJE8:
                // Field 8 ends the chain, so its change saves every field into the map.
                setViewDatas();
                break;
        }
        // A null result means the entry passed, and the watcher hides the banner.
        return null;
    }
}
