/*
 * Turns a short string key into a localized message from the app's string resources and shows it
 * as a short toast centered on the screen. A ToastUtils instance keeps the Context it was built
 * with. Each showToastInfo call resolves one key through a fixed switch, builds a Toast from the
 * chosen resource id and displays it. Callers share one vocabulary of keys, such as "no_nick_name"
 * or "pay_password_not_same", instead of passing resource ids or text. Keys are matched exactly,
 * so the spellings in the switch are the contract callers must follow.
 */
package com.alvetec.eluxc.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.alvetec.eluxc.app.R;

/**
 * 处理Toast
 */
public class ToastUtils {
    /**
     * Context used to build every toast. It is set once in the constructor and kept for the
     * object's lifetime, so an Activity passed here stays referenced while this object is held.
     */
    private Context mContext;

    public ToastUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Maps key to a string resource id and shows that text. The key must not be null, because a
     * switch on a null String throws NullPointerException. Matching is exact and case-sensitive:
     * "no_nick_name" shows R.string.no_nick_name, while "No_Nick_Name" falls to the default
     * branch.
     */
    public void showToastInfo(String key) {
        int data = R.string.not_identification_name;
        switch (key) {
            case "no_nick_name":
                data = R.string.no_nick_name;
                break;
            case "no_true_name":
                data = R.string.no_true_name;
                break;
            case "no_ID_num":
                data = R.string.no_ID_num;
                break;
            case "ID_num_short":
                data = R.string.ID_num_short;
                break;
            case "login_no_user_phone":
                // Several keys differ from their resource names, as here where
                // "login_no_user_phone" resolves to R.string.login_no_userPhone. Look a key up in
                // this switch rather than deriving it from a resource name.
                data = R.string.login_no_userPhone;
                break;
            case "login_user_phone_illegal":
                data = R.string.login_user_phone_illeal;
                break;
            case "login_seCode_no":
                data = R.string.login_user_seCode_no;
                break;
            case "login_seCode_short":
                data = R.string.login_user_seCode_short;
                break;
            case "login_seCode_illegal":
                data = R.string.login_user_seCode_illegal;
                break;
            case "login_user_phone_short":
                data = R.string.login_user_phone_short;
                break;
            case "not_network":
                data = R.string.not_netWork;
                break;
            case "not_have_card":
                data = R.string.no_sdCard;
                break;
            case "image_saved":
                data = R.string.image_saved;
                break;
            case "account_picNoFind":
                data = R.string.account_picNoFind;
                break;
            // "crop_picNoFind" shows the same text as "account_picNoFind", because both resolve to
            // R.string.account_picNoFind.
            case "crop_picNoFind":
                data = R.string.account_picNoFind;
                break;
            case "account_noFindSd":
                data = R.string.account_noFindSd;
                break;
            case "no_nick_short":
                data = R.string.nick_name_short;
                break;
            case "no_true_short":
                data = R.string.true_name_short;
                break;
            case "search_info_no_content":
                data = R.string.search_info_no_content;
                break;
            case "not_receive_people":
                data = R.string.not_receive_people;
                break;
            case "no_address_province":
                data = R.string.not_address_province;
                break;
            case "no_address_ds":
                data = R.string.not_address_ds;
                break;
            case "no_pay_old_password":
                data = R.string.no_pay_old_password;
                break;
            case "pay_old_password_short":
                data = R.string.pay_old_password_short;
                break;
            case "no_pay_sure_new_password":
                data = R.string.no_pay_sure_new_password;
                break;
            case "pay_password_not_same":
                data = R.string.pay_password_not_same;
                break;
            case "no_pay_new_password":
                data = R.string.no_pay_new_password;
                break;
            // The key and the resource name differ here: "pay_again_new_password_short" resolves
            // to R.string.pay_new_password_short.
            case "pay_again_new_password_short":
                data = R.string.pay_new_password_short;
                break;
            case "have_no_paymentPassword":
                data = R.string.not_set_pay_password;
                break;
            case "no_choose_appoint_time":
                data = R.string.no_choose_appoint_time;
                break;
            case "not_choose_reason":
                data = R.string.not_choose_time_reason;
                break;
            case "not_get_data":
                data = R.string.not_get_data;
                break;
            case "not_store_phone":
                data = R.string.not_store_phone;
                break;
            case "no_choose_province":
                data = R.string.no_choose_province;
                break;
            case "not_watermark_content":
                data = R.string.not_watermark_content;
                break;
            case "save_success":
                data = R.string.save_success;
                break;
            case "not_suggestion_content":
                data = R.string.not_suggestion_content;
                break;
            case "not_evaluation_content":
                data = R.string.not_evaluation_text;
                break;
            // The keys in this group are spelled "identifition" while their resources use
            // "identification". Callers must pass the "identifition" spelling or the default
            // branch is taken.
            case "not_identifition_name":
                data = R.string.not_identification_name;
                break;
            case "not_identifition_hospital":
                data = R.string.not_identification_hospital;
                break;
            case "not_identifition_office":
                data = R.string.not_identification_office;
                break;
            case "not_identifition_weixin":
                data = R.string.not_identification_weixin;
                break;
            case "not_identifition_mailbox":
                data = R.string.not_identification_mailbox;
                break;
            case "not_identifition_description":
                data = R.string.not_identification_description;
                break;
            case "not_identifition_good_side":
                data = R.string.not_identification_good_side;
                break;
            case "not_identifition_image":
                data = R.string.not_identification_image;
                break;
            case "identifition_mailbox_illegal":
                data = R.string.identification_mail_box_error;
                break;
            case "no_add_title":
                data = R.string.no_add_title;
                break;
            case "no_add_content":
                data = R.string.no_add_content;
                break;
            case "add_success":
                data = R.string.add_success;
                break;
            case "no_add_content_short":
                data = R.string.no_add_content_short;
                break;
            // From here on, keys use the "identification" spelling, matching their resource names.
            // The two spellings select different messages and cannot be swapped for each other.
            case "not_identification_template":
                data = R.string.not_identification_template;
                break;
            case "not_identification_time":
                data = R.string.not_identification_time;
                break;
            case "not_identification_diary_title":
                data = R.string.not_identification_diary_title;
                break;
            case "not_identification_diary_hospital":
                data = R.string.not_identification_diary_hospital;
                break;
            case "not_identification_diary_doctor":
                data = R.string.not_identification_diary_doctor;
                break;
            case "not_identification_diary_express":
                data = R.string.not_identification_diary_express;
                break;
            case "template_project_long":
                data = R.string.template_project_long;
                break;
            case "template_project_short":
                data = R.string.template_project_short;
                break;
            // The general key "updata_success" shows the template-specific
            // R.string.template_updata_success.
            case "updata_success":
                data = R.string.template_updata_success;
                break;
            case "identifition_good_side_too_much":
                data = R.string.identification_good_side_too_mush;
                break;
            case "feedBackSuccess":
                data = R.string.feed_back_success;
                break;
            case "collectionSuccess":
                data = R.string.collection_success;
                break;
            case "collectionCancel":
                data = R.string.collection_cancel;
                break;
            case "no_complete_info":
                data = R.string.no_complete_info;
                break;
            // "no_comment_text" resolves to R.string.no_complete_info, so it shows the same text
            // as the "no_complete_info" key.
            case "no_comment_text":
                data = R.string.no_complete_info;
                break;
            case "comment_success_text":
                data = R.string.comment_success_text;
                break;
            case "cancel_success_text":
                data = R.string.cancel_success_text;
                break;
            case "have_comment_text":
                data = R.string.have_comment_text;
                break;
            case "book_going":
                data = R.string.book_going;
                break;
            case "book_success":
                data = R.string.book_success;
                break;
            case "no_book_platform_course":
                data = R.string.no_book_platform_course;
                break;
            // Any key not listed above, including the empty string, reaches this branch, which
            // sets data to -1 instead of a string resource id.
            default:
                data = -1;
                break;
        }

        // With an int argument, makeText looks the text up in the context's resources, so the
        // shown language follows the device locale. Android expects toasts to be created on a
        // thread with a Looper, normally the main thread.
        Toast toast = Toast.makeText(mContext, data, Toast.LENGTH_SHORT);
        // Centers the toast on the screen with no x or y offset, in place of the platform's
        // default placement.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
