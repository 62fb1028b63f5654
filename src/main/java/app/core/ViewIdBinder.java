/*
 * Gives views built at runtime their Android resource ids, so views made in code carry the same
 * ids as declared resources. Eight static lookup tables are filled once in the static initializer.
 * Four are keyed by integer codes (field titles, input fields, screens, commands) and four by
 * strings (labels, dynamic content, errors, popups). Each bind method looks up its key in one
 * table and calls setId when the key is present and the view is non-null. The string keys come
 * from Strings.get during class initialization, so Strings must be usable before any member of
 * this class is first touched, and nothing writes the tables afterwards.
 */
package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.DPMOBESA.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and there is no instance state, so all callers in the process share the
 * same eight tables.
 */
public class ViewIdBinder {
    /**
     * Title ids keyed by field code. It uses the same codes as fieldIdByCode for 0 to 15 and 100
     * to 107, so one code gives both the caption TextView id and the id of its EditText. Code 999
     * exists only in the field table.
     */
    private static final Map<Integer,Integer> titleIdByCode = new HashMap<>();
    /**
     * Input field ids keyed by field code: base codes 0 to 15, data fields 1 to 8 at 100 to 107,
     * and the single extra code 999.
     */
    private static final Map<Integer,Integer> fieldIdByCode = new HashMap<>();
    /**
     * Screen ids keyed by view code. Codes cover 0 to 43 except 11 and are entered out of numeric
     * order. HashMap ignores insertion order, so that order has no effect, but a repeated code
     * would silently replace the earlier id.
     */
    private static final Map<Integer,Integer> viewIdByCode = new HashMap<>();
    /**
     * Command ids keyed by command code. Single commands use small codes, and blocks of numbered
     * slots use a base code plus slot minus one. For example, the pending transaction base 200
     * gives slot 7 the code 206.
     */
    private static final Map<Integer,Integer> commandIdByCode = new HashMap<>();
    /**
     * Label ids keyed by strings from Strings.get. Lookups match with String.equals, so the
     * caller's string must have the same content, not be the same object.
     */
    private static final Map<String, Integer> labelIdByKey = new HashMap<>();
    /**
     * Ids for views whose content is filled at runtime, keyed by strings. It is read directly by
     * bindDynamicId and also by bindLabelId after its prefix rewrite.
     */
    private static final Map<String,Integer> dynamicIdByKey = new HashMap<>();
    /**
     * Error ids keyed by strings. If two Strings.get indices ever returned equal strings, the
     * later put would replace the earlier id and one error would lose its binding.
     */
    private static final Map<String,Integer> errorIdByKey = new HashMap<>();
    /**
     * Popup ids keyed by strings, read only by bindPopupId.
     */
    private static final Map<String,Integer> popupIdByKey = new HashMap<>();

    static {
        // Runs once during class initialization, which the JVM completes before any bind method
        // can run, so every lookup sees the full tables. If any Strings.get call below throws, the
        // class fails to initialize and every later use of it fails too. Codes 0 to 15 are the
        // fixed fields.
        titleIdByCode.put(0, R.id.title_field_old_password);
        titleIdByCode.put(1, R.id.title_field_new_password);
        titleIdByCode.put(2, R.id.title_field_password);
        titleIdByCode.put(3, R.id.title_field_activation_code);
        titleIdByCode.put(4, R.id.title_field_user_id);
        titleIdByCode.put(5, R.id.title_field_activation_password);
        titleIdByCode.put(6, R.id.title_field_authorization_code);
        titleIdByCode.put(7, R.id.title_field_identifier);
        titleIdByCode.put(8, R.id.title_field_erc);
        titleIdByCode.put(9, R.id.title_field_sns);
        titleIdByCode.put(10, R.id.title_field_date);
        titleIdByCode.put(11, R.id.title_field_challenge);
        titleIdByCode.put(12, R.id.title_field_scanned_image);
        titleIdByCode.put(13, R.id.title_field_instance_name);
        titleIdByCode.put(14, R.id.title_field_confirmation_password);
        titleIdByCode.put(15, R.id.title_field_scanned_image_format);
        // Data field titles follow code = 99 + field number, so data field 1 is 100 and data field
        // 8 is 107.
        titleIdByCode.put(100, R.id.title_field_data_field_1);
        titleIdByCode.put(101, R.id.title_field_data_field_2);
        titleIdByCode.put(102, R.id.title_field_data_field_3);
        titleIdByCode.put(103, R.id.title_field_data_field_4);
        titleIdByCode.put(104, R.id.title_field_data_field_5);
        titleIdByCode.put(105, R.id.title_field_data_field_6);
        titleIdByCode.put(106, R.id.title_field_data_field_7);
        titleIdByCode.put(107, R.id.title_field_data_field_8);

        // Same codes as the title block, so a caption and its input pair up through one code.
        fieldIdByCode.put(0, R.id.field_old_password);
        fieldIdByCode.put(1, R.id.field_new_password);
        fieldIdByCode.put(2, R.id.field_password);
        fieldIdByCode.put(3, R.id.field_activation_code);
        fieldIdByCode.put(4, R.id.field_user_id);
        fieldIdByCode.put(5, R.id.field_activation_password);
        fieldIdByCode.put(6, R.id.field_authorization_code);
        fieldIdByCode.put(7, R.id.field_identifier);
        fieldIdByCode.put(8, R.id.field_erc);
        fieldIdByCode.put(9, R.id.field_sns);
        fieldIdByCode.put(10, R.id.field_date);
        fieldIdByCode.put(11, R.id.field_challenge);
        fieldIdByCode.put(12, R.id.field_scanned_image);
        fieldIdByCode.put(13, R.id.field_instance_name);
        fieldIdByCode.put(14, R.id.field_confirmation_password);
        fieldIdByCode.put(15, R.id.field_scanned_image_format);
        // Data field inputs use the same 99 + n rule as their titles; data field 5 is 104 in both
        // tables.
        fieldIdByCode.put(100, R.id.field_data_field_1);
        fieldIdByCode.put(101, R.id.field_data_field_2);
        fieldIdByCode.put(102, R.id.field_data_field_3);
        fieldIdByCode.put(103, R.id.field_data_field_4);
        fieldIdByCode.put(104, R.id.field_data_field_5);
        fieldIdByCode.put(105, R.id.field_data_field_6);
        fieldIdByCode.put(106, R.id.field_data_field_7);
        fieldIdByCode.put(107, R.id.field_data_field_8);
        // Code 999 has no title entry. bindFieldId with 999 sets the id, while bindTitleId with
        // 999 leaves the TextView unchanged.
        fieldIdByCode.put(999, R.id.field_mocked_qrcode_field);

        // Each table has its own code space, so one number can mean different things. Code 0 here
        // is the start screen, while 0 in commandIdByCode is cancel and 0 in the field tables is
        // the old password field. Code 11 is absent here, so bindViewId with 11 changes nothing.
        viewIdByCode.put(0, R.id.view_start);
        viewIdByCode.put(1, R.id.view_actions);
        viewIdByCode.put(2, R.id.view_application_settings);
        viewIdByCode.put(3, R.id.view_change_password);
        viewIdByCode.put(4, R.id.view_digipass_info);
        viewIdByCode.put(5, R.id.view_eula);
        viewIdByCode.put(6, R.id.view_input_parameter);
        viewIdByCode.put(7, R.id.view_tds_list_input_parameter);
        viewIdByCode.put(8, R.id.view_tds_detail_input_parameter);
        viewIdByCode.put(13, R.id.view_pending_transaction);
        viewIdByCode.put(14, R.id.view_provider_info);
        viewIdByCode.put(17, R.id.view_qrcode_signature);
        viewIdByCode.put(18, R.id.view_result);
        viewIdByCode.put(19, R.id.view_token_derivation_input_parameter);
        viewIdByCode.put(20, R.id.view_tds_result);
        viewIdByCode.put(21, R.id.view_select_activation);
        viewIdByCode.put(22, R.id.view_synchronize_time_manual);
        viewIdByCode.put(23, R.id.view_token_derivation);
        viewIdByCode.put(24, R.id.view_re_token_derivation);
        viewIdByCode.put(25, R.id.view_multi_instance);
        viewIdByCode.put(26, R.id.view_rename_instance);
        viewIdByCode.put(27, R.id.view_language_selection);
        // From here the codes are no longer in numeric order (9, 28, 15, 30, ...). Each code still
        // appears only once, which matters because a second put would replace the first.
        viewIdByCode.put(9, R.id.view_offline_activation);
        viewIdByCode.put(28, R.id.view_offline_activation_password);
        viewIdByCode.put(15, R.id.view_qrcode_activation);
        viewIdByCode.put(30, R.id.view_qrcode_activation_password);
        viewIdByCode.put(16, R.id.view_qrcode_activation_flashing);
        viewIdByCode.put(12, R.id.view_online_activation);
        viewIdByCode.put(29, R.id.view_online_activation_password);
        viewIdByCode.put(10, R.id.view_online_activation_credential);
        viewIdByCode.put(37, R.id.view_multidevice_activation_extra_data);
        viewIdByCode.put(35, R.id.view_multidevice_activation_instance);
        viewIdByCode.put(36, R.id.view_multidevice_activation_instance_flashing);
        viewIdByCode.put(32, R.id.view_multidevice_activation_license_credential);
        viewIdByCode.put(33, R.id.view_multidevice_activation_license_credential_flashing);
        viewIdByCode.put(34, R.id.view_multidevice_activation_license_flashing);
        viewIdByCode.put(31, R.id.view_restart_after_warning);
        // Codes 38 to 43 end the screen table. Ids whose names match the help command blocks at
        // 3000, 600 and 700 live in a separate table, so sharing a name does not mean sharing a
        // code.
        viewIdByCode.put(38, R.id.view_secure_channel_action_flashing);
        viewIdByCode.put(39, R.id.view_secure_channel_action_input_parameter);
        viewIdByCode.put(40, R.id.view_secure_channel_action_result);
        viewIdByCode.put(41, R.id.view_activation_offline_help);
        viewIdByCode.put(42, R.id.view_action_offline_help);
        viewIdByCode.put(43, R.id.view_settings_offline_help);

        // Single commands use codes below 100. Codes 1 to 4, 22, 24 and 28 are not mapped, so
        // binding one of them leaves the view's id as it was.
        commandIdByCode.put(0, R.id.command_cancel);
        // Activation slots use code = 999 + slot, so slot 1 is 1000 and slot 6 is 1005. Code 1006
        // has no entry.
        commandIdByCode.put(1000, R.id.command_activation_1);
        commandIdByCode.put(1001, R.id.command_activation_2);
        commandIdByCode.put(1002, R.id.command_activation_3);
        commandIdByCode.put(1003, R.id.command_activation_4);
        commandIdByCode.put(1004, R.id.command_activation_5);
        commandIdByCode.put(1005, R.id.command_activation_6);
        commandIdByCode.put(5, R.id.command_later);
        commandIdByCode.put(6, R.id.command_always);
        commandIdByCode.put(7, R.id.command_never);
        // Action slots 1 to 19 use code = 99 + slot, so action 10 is 109.
        commandIdByCode.put(100, R.id.command_action_1);
        commandIdByCode.put(101, R.id.command_action_2);
        commandIdByCode.put(102, R.id.command_action_3);
        commandIdByCode.put(103, R.id.command_action_4);
        commandIdByCode.put(104, R.id.command_action_5);
        commandIdByCode.put(105, R.id.command_action_6);
        commandIdByCode.put(106, R.id.command_action_7);
        commandIdByCode.put(107, R.id.command_action_8);
        commandIdByCode.put(108, R.id.command_action_9);
        commandIdByCode.put(109, R.id.command_action_10);
        commandIdByCode.put(110, R.id.command_action_11);
        commandIdByCode.put(111, R.id.command_action_12);
        commandIdByCode.put(112, R.id.command_action_13);
        commandIdByCode.put(113, R.id.command_action_14);
        commandIdByCode.put(114, R.id.command_action_15);
        commandIdByCode.put(115, R.id.command_action_16);
        commandIdByCode.put(116, R.id.command_action_17);
        commandIdByCode.put(117, R.id.command_action_18);
        commandIdByCode.put(118, R.id.command_action_19);
        // actions 20 to 30 use codes 119 to 129, one code per slot
        commandIdByCode.put(119, R.id.command_action_20);
        commandIdByCode.put(120, R.id.command_action_21);
        commandIdByCode.put(121, R.id.command_action_22);
        commandIdByCode.put(122, R.id.command_action_23);
        commandIdByCode.put(123, R.id.command_action_24);
        commandIdByCode.put(124, R.id.command_action_25);
        commandIdByCode.put(125, R.id.command_action_26);
        commandIdByCode.put(126, R.id.command_action_27);
        commandIdByCode.put(127, R.id.command_action_28);
        commandIdByCode.put(128, R.id.command_action_29);
        commandIdByCode.put(129, R.id.command_action_30);
        // Codes 8 to 10 continue the single commands below 100, and none falls inside a numbered
        // block.
        commandIdByCode.put(8, R.id.command_tds);
        commandIdByCode.put(9, R.id.command_settings);
        commandIdByCode.put(10, R.id.command_online);
        // Pending transaction slots 1 to 20 use code = 199 + slot, so slot 20 is 219.
        commandIdByCode.put(200, R.id.command_pending_transaction_1);
        commandIdByCode.put(201, R.id.command_pending_transaction_2);
        commandIdByCode.put(202, R.id.command_pending_transaction_3);
        commandIdByCode.put(203, R.id.command_pending_transaction_4);
        commandIdByCode.put(204, R.id.command_pending_transaction_5);
        commandIdByCode.put(205, R.id.command_pending_transaction_6);
        commandIdByCode.put(206, R.id.command_pending_transaction_7);
        commandIdByCode.put(207, R.id.command_pending_transaction_8);
        commandIdByCode.put(208, R.id.command_pending_transaction_9);
        commandIdByCode.put(209, R.id.command_pending_transaction_10);
        commandIdByCode.put(210, R.id.command_pending_transaction_11);
        commandIdByCode.put(211, R.id.command_pending_transaction_12);
        commandIdByCode.put(212, R.id.command_pending_transaction_13);
        commandIdByCode.put(213, R.id.command_pending_transaction_14);
        commandIdByCode.put(214, R.id.command_pending_transaction_15);
        commandIdByCode.put(215, R.id.command_pending_transaction_16);
        commandIdByCode.put(216, R.id.command_pending_transaction_17);
        commandIdByCode.put(217, R.id.command_pending_transaction_18);
        commandIdByCode.put(218, R.id.command_pending_transaction_19);
        commandIdByCode.put(219, R.id.command_pending_transaction_20);
        // More single commands below 100. Codes 22, 24 and 28 are skipped in this run.
        commandIdByCode.put(11, R.id.command_provider_info);
        commandIdByCode.put(12, R.id.command_digipass_info);
        commandIdByCode.put(13, R.id.command_change_password);
        commandIdByCode.put(14, R.id.command_reactivation);
        commandIdByCode.put(15, R.id.command_sync_time_manual);
        commandIdByCode.put(16, R.id.command_sync_time_auto);
        commandIdByCode.put(17, R.id.command_ok);
        commandIdByCode.put(18, R.id.command_start);
        commandIdByCode.put(19, R.id.command_token_derivation);
        commandIdByCode.put(20, R.id.command_dpplus_enable);
        commandIdByCode.put(21, R.id.command_dpplus);
        commandIdByCode.put(23, R.id.command_select);
        // 2000 is a lone code with no numbered neighbours.
        commandIdByCode.put(2000, R.id.command_online_help_activation);
        // Instance slots 1 to 20 use code = 299 + slot, so slot 13 is 312.
        commandIdByCode.put(300, R.id.command_instance_1);
        commandIdByCode.put(301, R.id.command_instance_2);
        commandIdByCode.put(302, R.id.command_instance_3);
        commandIdByCode.put(303, R.id.command_instance_4);
        commandIdByCode.put(304, R.id.command_instance_5);
        commandIdByCode.put(305, R.id.command_instance_6);
        commandIdByCode.put(306, R.id.command_instance_7);
        commandIdByCode.put(307, R.id.command_instance_8);
        commandIdByCode.put(308, R.id.command_instance_9);
        commandIdByCode.put(309, R.id.command_instance_10);
        commandIdByCode.put(310, R.id.command_instance_11);
        commandIdByCode.put(311, R.id.command_instance_12);
        commandIdByCode.put(312, R.id.command_instance_13);
        commandIdByCode.put(313, R.id.command_instance_14);
        commandIdByCode.put(314, R.id.command_instance_15);
        commandIdByCode.put(315, R.id.command_instance_16);
        commandIdByCode.put(316, R.id.command_instance_17);
        commandIdByCode.put(317, R.id.command_instance_18);
        commandIdByCode.put(318, R.id.command_instance_19);
        commandIdByCode.put(319, R.id.command_instance_20);
        // Codes 25 to 27 are single commands. Code 28 has no entry, and 29 follows further down.
        commandIdByCode.put(25, R.id.command_add_instance);
        commandIdByCode.put(26, R.id.command_rename_instance);
        commandIdByCode.put(27, R.id.command_delete_instance);
        // 500 is a single code with no slots beside it.
        commandIdByCode.put(500, R.id.command_secure_channel_action);
        commandIdByCode.put(29, R.id.command_timer_finished);
        // Language slots 1 to 20 use code = 399 + slot, so slot 4 is 403.
        commandIdByCode.put(400, R.id.command_language_selection_1);
        commandIdByCode.put(401, R.id.command_language_selection_2);
        commandIdByCode.put(402, R.id.command_language_selection_3);
        commandIdByCode.put(403, R.id.command_language_selection_4);
        commandIdByCode.put(404, R.id.command_language_selection_5);
        commandIdByCode.put(405, R.id.command_language_selection_6);
        commandIdByCode.put(406, R.id.command_language_selection_7);
        commandIdByCode.put(407, R.id.command_language_selection_8);
        commandIdByCode.put(408, R.id.command_language_selection_9);
        commandIdByCode.put(409, R.id.command_language_selection_10);
        commandIdByCode.put(410, R.id.command_language_selection_11);
        commandIdByCode.put(411, R.id.command_language_selection_12);
        commandIdByCode.put(412, R.id.command_language_selection_13);
        commandIdByCode.put(413, R.id.command_language_selection_14);
        commandIdByCode.put(414, R.id.command_language_selection_15);
        commandIdByCode.put(415, R.id.command_language_selection_16);
        commandIdByCode.put(416, R.id.command_language_selection_17);
        commandIdByCode.put(417, R.id.command_language_selection_18);
        commandIdByCode.put(418, R.id.command_language_selection_19);
        commandIdByCode.put(419, R.id.command_language_selection_20);
        // Activation help slots 1 to 40 use code = 2999 + slot, so slot 40 is 3039. This is the
        // largest numbered block in the table.
        commandIdByCode.put(3000, R.id.command_activation_offline_help_1);
        commandIdByCode.put(3001, R.id.command_activation_offline_help_2);
        commandIdByCode.put(3002, R.id.command_activation_offline_help_3);
        commandIdByCode.put(3003, R.id.command_activation_offline_help_4);
        commandIdByCode.put(3004, R.id.command_activation_offline_help_5);
        commandIdByCode.put(3005, R.id.command_activation_offline_help_6);
        commandIdByCode.put(3006, R.id.command_activation_offline_help_7);
        commandIdByCode.put(3007, R.id.command_activation_offline_help_8);
        commandIdByCode.put(3008, R.id.command_activation_offline_help_9);
        commandIdByCode.put(3009, R.id.command_activation_offline_help_10);
        commandIdByCode.put(3010, R.id.command_activation_offline_help_11);
        commandIdByCode.put(3011, R.id.command_activation_offline_help_12);
        commandIdByCode.put(3012, R.id.command_activation_offline_help_13);
        commandIdByCode.put(3013, R.id.command_activation_offline_help_14);
        commandIdByCode.put(3014, R.id.command_activation_offline_help_15);
        commandIdByCode.put(3015, R.id.command_activation_offline_help_16);
        commandIdByCode.put(3016, R.id.command_activation_offline_help_17);
        commandIdByCode.put(3017, R.id.command_activation_offline_help_18);
        commandIdByCode.put(3018, R.id.command_activation_offline_help_19);
        commandIdByCode.put(3019, R.id.command_activation_offline_help_20);
        commandIdByCode.put(3020, R.id.command_activation_offline_help_21);
        commandIdByCode.put(3021, R.id.command_activation_offline_help_22);
        commandIdByCode.put(3022, R.id.command_activation_offline_help_23);
        commandIdByCode.put(3023, R.id.command_activation_offline_help_24);
        commandIdByCode.put(3024, R.id.command_activation_offline_help_25);
        commandIdByCode.put(3025, R.id.command_activation_offline_help_26);
        commandIdByCode.put(3026, R.id.command_activation_offline_help_27);
        commandIdByCode.put(3027, R.id.command_activation_offline_help_28);
        commandIdByCode.put(3028, R.id.command_activation_offline_help_29);
        commandIdByCode.put(3029, R.id.command_activation_offline_help_30);
        commandIdByCode.put(3030, R.id.command_activation_offline_help_31);
        commandIdByCode.put(3031, R.id.command_activation_offline_help_32);
        commandIdByCode.put(3032, R.id.command_activation_offline_help_33);
        commandIdByCode.put(3033, R.id.command_activation_offline_help_34);
        commandIdByCode.put(3034, R.id.command_activation_offline_help_35);
        commandIdByCode.put(3035, R.id.command_activation_offline_help_36);
        commandIdByCode.put(3036, R.id.command_activation_offline_help_37);
        commandIdByCode.put(3037, R.id.command_activation_offline_help_38);
        commandIdByCode.put(3038, R.id.command_activation_offline_help_39);
        commandIdByCode.put(3039, R.id.command_activation_offline_help_40);
        // Action help slots 1 to 20 use code = 599 + slot, so slot 15 is 614.
        commandIdByCode.put(600, R.id.command_action_offline_help_1);
        commandIdByCode.put(601, R.id.command_action_offline_help_2);
        commandIdByCode.put(602, R.id.command_action_offline_help_3);
        commandIdByCode.put(603, R.id.command_action_offline_help_4);
        commandIdByCode.put(604, R.id.command_action_offline_help_5);
        commandIdByCode.put(605, R.id.command_action_offline_help_6);
        commandIdByCode.put(606, R.id.command_action_offline_help_7);
        commandIdByCode.put(607, R.id.command_action_offline_help_8);
        commandIdByCode.put(608, R.id.command_action_offline_help_9);
        commandIdByCode.put(609, R.id.command_action_offline_help_10);
        commandIdByCode.put(610, R.id.command_action_offline_help_11);
        commandIdByCode.put(611, R.id.command_action_offline_help_12);
        commandIdByCode.put(612, R.id.command_action_offline_help_13);
        commandIdByCode.put(613, R.id.command_action_offline_help_14);
        commandIdByCode.put(614, R.id.command_action_offline_help_15);
        commandIdByCode.put(615, R.id.command_action_offline_help_16);
        commandIdByCode.put(616, R.id.command_action_offline_help_17);
        commandIdByCode.put(617, R.id.command_action_offline_help_18);
        commandIdByCode.put(618, R.id.command_action_offline_help_19);
        commandIdByCode.put(619, R.id.command_action_offline_help_20);
        // Settings help slots 1 to 20 use code = 699 + slot, so slot 20 is 719, the end of the
        // block.
        commandIdByCode.put(700, R.id.command_settings_offline_help_1);
        commandIdByCode.put(701, R.id.command_settings_offline_help_2);
        commandIdByCode.put(702, R.id.command_settings_offline_help_3);
        commandIdByCode.put(703, R.id.command_settings_offline_help_4);
        commandIdByCode.put(704, R.id.command_settings_offline_help_5);
        commandIdByCode.put(705, R.id.command_settings_offline_help_6);
        commandIdByCode.put(706, R.id.command_settings_offline_help_7);
        commandIdByCode.put(707, R.id.command_settings_offline_help_8);
        commandIdByCode.put(708, R.id.command_settings_offline_help_9);
        commandIdByCode.put(709, R.id.command_settings_offline_help_10);
        commandIdByCode.put(710, R.id.command_settings_offline_help_11);
        commandIdByCode.put(711, R.id.command_settings_offline_help_12);
        commandIdByCode.put(712, R.id.command_settings_offline_help_13);
        commandIdByCode.put(713, R.id.command_settings_offline_help_14);
        commandIdByCode.put(714, R.id.command_settings_offline_help_15);
        commandIdByCode.put(715, R.id.command_settings_offline_help_16);
        commandIdByCode.put(716, R.id.command_settings_offline_help_17);
        commandIdByCode.put(717, R.id.command_settings_offline_help_18);
        commandIdByCode.put(718, R.id.command_settings_offline_help_19);
        commandIdByCode.put(719, R.id.command_settings_offline_help_20);

        // Each string key is computed once here and stored; the tables never call Strings.get
        // again. The indices run without gaps across the four string tables: labels 3086 to 3127,
        // dynamic 3128 to 3152, errors 3153 to 3240, popups 3241 to 3248.
        labelIdByKey.put(Strings.get(3086), R.id.label_GetActivationDataWaitMessage);
        labelIdByKey.put(Strings.get(3087), R.id.label_OnlineServerActivationWaitMessage);
        labelIdByKey.put(Strings.get(3088), R.id.label_ResultResponse);
        labelIdByKey.put(Strings.get(3089), R.id.label_ResultHostCode);
        labelIdByKey.put(Strings.get(3090), R.id.label_ResultRemainingTime);
        labelIdByKey.put(Strings.get(3091), R.id.label_ClipboardCopyResponse);
        labelIdByKey.put(Strings.get(3092), R.id.label_ClipboardCopyHostCode);
        labelIdByKey.put(Strings.get(3093), R.id.label_ClipboardCopySerial);
        labelIdByKey.put(Strings.get(3094), R.id.label_TDSChoiceMessage);
        labelIdByKey.put(Strings.get(3095), R.id.label_TDSChoiceAlways);
        labelIdByKey.put(Strings.get(3096), R.id.label_TDSChoiceNever);
        labelIdByKey.put(Strings.get(3097), R.id.label_TDSChoiceLater);
        labelIdByKey.put(Strings.get(3098), R.id.label_GetTDSListWaitMessage);
        labelIdByKey.put(Strings.get(3099), R.id.label_TransactionValidationtWaitMessage);
        labelIdByKey.put(Strings.get(3100), R.id.label_ReceivedHostCode);
        labelIdByKey.put(Strings.get(3101), R.id.label_GetServerTimeWaitMessage);
        labelIdByKey.put(Strings.get(3102), R.id.label_ServerTime);
        labelIdByKey.put(Strings.get(3103), R.id.label_SerialNumber);
        labelIdByKey.put(Strings.get(3104), R.id.label_ApplicationCounter);
        labelIdByKey.put(Strings.get(3105), R.id.label_PhoneGMTTime);
        labelIdByKey.put(Strings.get(3106), R.id.label_ClientServerTimeShift);
        labelIdByKey.put(Strings.get(3107), R.id.label_RegistrationIdentifier);
        labelIdByKey.put(Strings.get(3108), R.id.label_UserIdentifier);
        labelIdByKey.put(Strings.get(3109), R.id.label_ProviderInfo);
        labelIdByKey.put(Strings.get(3110), R.id.label_Build);
        labelIdByKey.put(Strings.get(3111), R.id.label_EnableMessage);
        labelIdByKey.put(Strings.get(3112), R.id.label_ConfirmationMessage);
        labelIdByKey.put(Strings.get(3113), R.id.label_MultiDeviceLicenseActivationSuccess);
        labelIdByKey.put(Strings.get(3114), R.id.label_MultiDeviceLicenseActivationScanImageMessage);
        labelIdByKey.put(Strings.get(3115), R.id.label_ReplaceInstanceConfirmationMessage);
        labelIdByKey.put(Strings.get(3116), R.id.label_WarningMessage);
        labelIdByKey.put(Strings.get(3117), R.id.label_PressOkMessage);
        labelIdByKey.put(Strings.get(3118), R.id.label_DeleteInstanceConfirmationMessage);
        labelIdByKey.put(Strings.get(3119), R.id.label_InternalValidationWaitMessage);
        // Eight counter labels, one key each. The dynamic table registers ApplicationCounter_1 to
        // _8 under indices 3133 to 3140.
        labelIdByKey.put(Strings.get(3120), R.id.label_ApplicationCounter_1);
        labelIdByKey.put(Strings.get(3121), R.id.label_ApplicationCounter_2);
        labelIdByKey.put(Strings.get(3122), R.id.label_ApplicationCounter_3);
        labelIdByKey.put(Strings.get(3123), R.id.label_ApplicationCounter_4);
        labelIdByKey.put(Strings.get(3124), R.id.label_ApplicationCounter_5);
        labelIdByKey.put(Strings.get(3125), R.id.label_ApplicationCounter_6);
        labelIdByKey.put(Strings.get(3126), R.id.label_ApplicationCounter_7);
        labelIdByKey.put(Strings.get(3127), R.id.label_ApplicationCounter_8);

        // Dynamic keys. bindLabelId reaches these only after rewriting a prefixed label into one
        // of them.
        dynamicIdByKey.put(Strings.get(3128), R.id.dynamic_ResultResponse);
        dynamicIdByKey.put(Strings.get(3129), R.id.dynamic_ResultHostCode);
        dynamicIdByKey.put(Strings.get(3130), R.id.dynamic_TDSList);
        dynamicIdByKey.put(Strings.get(3131), R.id.dynamic_TDSDetails);
        dynamicIdByKey.put(Strings.get(3132), R.id.dynamic_SerialNumber);
        dynamicIdByKey.put(Strings.get(3133), R.id.dynamic_ApplicationCounter_1);
        dynamicIdByKey.put(Strings.get(3134), R.id.dynamic_ApplicationCounter_2);
        dynamicIdByKey.put(Strings.get(3135), R.id.dynamic_ApplicationCounter_3);
        dynamicIdByKey.put(Strings.get(3136), R.id.dynamic_ApplicationCounter_4);
        dynamicIdByKey.put(Strings.get(3137), R.id.dynamic_ApplicationCounter_5);
        dynamicIdByKey.put(Strings.get(3138), R.id.dynamic_ApplicationCounter_6);
        dynamicIdByKey.put(Strings.get(3139), R.id.dynamic_ApplicationCounter_7);
        dynamicIdByKey.put(Strings.get(3140), R.id.dynamic_ApplicationCounter_8);
        dynamicIdByKey.put(Strings.get(3141), R.id.dynamic_PhoneGMTTime);
        dynamicIdByKey.put(Strings.get(3142), R.id.dynamic_ClientServerTimeShift);
        dynamicIdByKey.put(Strings.get(3143), R.id.dynamic_RegistrationIdentifier);
        dynamicIdByKey.put(Strings.get(3144), R.id.dynamic_UserIdentifier);
        dynamicIdByKey.put(Strings.get(3145), R.id.dynamic_Build);
        dynamicIdByKey.put(Strings.get(3146), R.id.dynamic_InstanceList);
        dynamicIdByKey.put(Strings.get(3147), R.id.dynamic_LanguageList);
        dynamicIdByKey.put(Strings.get(3148), R.id.dynamic_DeviceCode);
        dynamicIdByKey.put(Strings.get(3149), R.id.dynamic_Title);
        dynamicIdByKey.put(Strings.get(3150), R.id.dynamic_Keys);
        dynamicIdByKey.put(Strings.get(3151), R.id.dynamic_Values);
        dynamicIdByKey.put(Strings.get(3152), R.id.dynamic_FreeText);

        // The error table holds 88 entries, indices 3153 to 3240.
        errorIdByKey.put(Strings.get(3153), R.id.error_IdentifierEmpty);
        errorIdByKey.put(Strings.get(3154), R.id.error_AuthorizationCodeEmpty);
        errorIdByKey.put(Strings.get(3155), R.id.error_AuthorizationCodeInvalid);
        errorIdByKey.put(Strings.get(3156), R.id.error_ActivationDataMissing);
        errorIdByKey.put(Strings.get(3157), R.id.error_ActivationDataInconsistent);
        errorIdByKey.put(Strings.get(3158), R.id.error_ActivationDataIncorrectLength);
        errorIdByKey.put(Strings.get(3159), R.id.error_ActivationDataIncorrectFormat);
        errorIdByKey.put(Strings.get(3160), R.id.error_EventReactivationCounterIncorrectLength);
        errorIdByKey.put(Strings.get(3161), R.id.error_EventReactivationCounterIncorrectFormat);
        errorIdByKey.put(Strings.get(3162), R.id.error_EventReactivationCounterInvalid);
        errorIdByKey.put(Strings.get(3163), R.id.error_ActivationPasswordEmpty);
        errorIdByKey.put(Strings.get(3164), R.id.error_ActivationPasswordInvalid);
        errorIdByKey.put(Strings.get(3165), R.id.error_PasswordWeak);
        errorIdByKey.put(Strings.get(3166), R.id.error_ConfirmationPasswordIncorrect);
        errorIdByKey.put(Strings.get(3167), R.id.error_UserIdentifierEmpty);
        errorIdByKey.put(Strings.get(3168), R.id.error_ChallengeEmpty);
        errorIdByKey.put(Strings.get(3169), R.id.error_StaticVectorIncorrectLength);
        errorIdByKey.put(Strings.get(3170), R.id.error_StaticVectorIncorrectFormat);
        errorIdByKey.put(Strings.get(3171), R.id.error_SerialNumberSuffixEmpty);
        errorIdByKey.put(Strings.get(3172), R.id.error_SerialNumberSuffixIncorrectLength);
        errorIdByKey.put(Strings.get(3173), R.id.error_ActivationCodeEmpty);
        errorIdByKey.put(Strings.get(3174), R.id.error_ActivationCodeIncorrectLength);
        errorIdByKey.put(Strings.get(3175), R.id.error_ActivationCodeIncorrectFormat);
        errorIdByKey.put(Strings.get(3176), R.id.error_ActivationCodeInvalid);
        errorIdByKey.put(Strings.get(3177), R.id.error_ImageInvalid);
        errorIdByKey.put(Strings.get(3178), R.id.error_ChallengeTooShort);
        errorIdByKey.put(Strings.get(3179), R.id.error_ChallengeTooLong);
        errorIdByKey.put(Strings.get(3180), R.id.error_PasswordWrong);
        errorIdByKey.put(Strings.get(3181), R.id.error_PasswordCharactersNotAlphanumeric);
        errorIdByKey.put(Strings.get(3182), R.id.error_PasswordCharactersNotNumeric);
        errorIdByKey.put(Strings.get(3183), R.id.error_NewPasswordCharactersNotAlphanumeric);
        errorIdByKey.put(Strings.get(3184), R.id.error_NewPasswordCharactersNotNumeric);
        errorIdByKey.put(Strings.get(3185), R.id.error_OldPasswordCharactersNotAlphanumeric);
        errorIdByKey.put(Strings.get(3186), R.id.error_OldPasswordCharactersNotNumeric);
        // The eight data field errors follow the same field order as codes 100 to 107 in the field
        // table.
        errorIdByKey.put(Strings.get(3187), R.id.error_DataField1TooShort);
        errorIdByKey.put(Strings.get(3188), R.id.error_DataField2TooShort);
        errorIdByKey.put(Strings.get(3189), R.id.error_DataField3TooShort);
        errorIdByKey.put(Strings.get(3190), R.id.error_DataField4TooShort);
        errorIdByKey.put(Strings.get(3191), R.id.error_DataField5TooShort);
        errorIdByKey.put(Strings.get(3192), R.id.error_DataField6TooShort);
        errorIdByKey.put(Strings.get(3193), R.id.error_DataField7TooShort);
        errorIdByKey.put(Strings.get(3194), R.id.error_DataField8TooShort);
        errorIdByKey.put(Strings.get(3195), R.id.error_DataFieldsNotContiguous);
        errorIdByKey.put(Strings.get(3196), R.id.error_DataFieldsCharactersInvalid);
        errorIdByKey.put(Strings.get(3197), R.id.error_TDSListEmpty);
        errorIdByKey.put(Strings.get(3198), R.id.error_TDSInvalidDataFields);
        errorIdByKey.put(Strings.get(3199), R.id.error_TDSInvalidDataFieldsNumber);
        errorIdByKey.put(Strings.get(3200), R.id.error_OldPasswordEmpty);
        errorIdByKey.put(Strings.get(3201), R.id.error_OldPasswordTooShort);
        errorIdByKey.put(Strings.get(3202), R.id.error_NewPasswordEmpty);
        errorIdByKey.put(Strings.get(3203), R.id.error_NewPasswordTooShort);
        errorIdByKey.put(Strings.get(3204), R.id.error_PasswordEmpty);
        errorIdByKey.put(Strings.get(3205), R.id.error_PasswordTooShort);
        errorIdByKey.put(Strings.get(3206), R.id.error_ApplicationLocked);
        errorIdByKey.put(Strings.get(3207), R.id.error_NetworkNotReachable);
        errorIdByKey.put(Strings.get(3208), R.id.error_HttpError);
        errorIdByKey.put(Strings.get(3209), R.id.error_InternalValidationError);
        errorIdByKey.put(Strings.get(3210), R.id.error_CouldNotParseHTTPResponse);
        errorIdByKey.put(Strings.get(3211), R.id.error_CouldNotInitializeServerTime);
        errorIdByKey.put(Strings.get(3212), R.id.error_AutoLaunchError);
        errorIdByKey.put(Strings.get(3213), R.id.error_AutoLaunchSerialNumberNotFound);
        errorIdByKey.put(Strings.get(3214), R.id.error_InstanceNameEmpty);
        errorIdByKey.put(Strings.get(3215), R.id.error_InstanceNameAlreadyUsed);
        errorIdByKey.put(Strings.get(3216), R.id.error_SerialNumberAlreadyActivated);
        errorIdByKey.put(Strings.get(3217), R.id.error_RootDetection);
        errorIdByKey.put(Strings.get(3218), R.id.error_InternalError);
        errorIdByKey.put(Strings.get(3219), R.id.error_TokenDerivationNotSupported);
        errorIdByKey.put(Strings.get(3220), R.id.error_SVModified);
        errorIdByKey.put(Strings.get(3221), R.id.error_MultiDeviceActivationCryptoApplicationIndexIncorrect);
        errorIdByKey.put(Strings.get(3222), R.id.error_MultiDeviceLicenseActivationMessageImageNotValid);
        errorIdByKey.put(Strings.get(3223), R.id.error_MultiDeviceLicenseActivationMessageSignatureNotValid);
        errorIdByKey.put(Strings.get(3224), R.id.error_MultiDeviceLicenseActivationMessageGroupIncorrect);
        errorIdByKey.put(Strings.get(3225), R.id.error_MultiDeviceInstanceActivationMessageImageNotValid);
        errorIdByKey.put(Strings.get(3226), R.id.error_MultiDeviceInstanceActivationMessageLicenseIncorrect);
        errorIdByKey.put(Strings.get(3227), R.id.error_MultiDeviceInstanceActivationMessageSignatureNotValid);
        errorIdByKey.put(Strings.get(3228), R.id.error_MultiDeviceInstanceActivationMessageDeviceIdIncorrect);
        errorIdByKey.put(Strings.get(3229), R.id.error_ReplaceInstanceNotPermitted);
        errorIdByKey.put(Strings.get(3230), R.id.error_MultiInstanceNotPermitted);
        errorIdByKey.put(Strings.get(3231), R.id.error_CameraMandatory);
        errorIdByKey.put(Strings.get(3232), R.id.error_TransactionMessageImageNotValid);
        errorIdByKey.put(Strings.get(3233), R.id.error_TransactionMessageLicenseIncorrect);
        errorIdByKey.put(Strings.get(3234), R.id.error_TransactionMessageSignatureNotValid);
        errorIdByKey.put(Strings.get(3235), R.id.error_TransactionMessageNotValid);
        errorIdByKey.put(Strings.get(3236), R.id.error_TransactionMessageCryptoApplicationIndexIncorrect);
        errorIdByKey.put(Strings.get(3237), R.id.error_DeactivateMessageLicenseIncorrect);
        errorIdByKey.put(Strings.get(3238), R.id.error_DeactivateMessageSignatureNotValid);
        errorIdByKey.put(Strings.get(3239), R.id.error_DeactivateMessageInstanceIncorrect);
        errorIdByKey.put(Strings.get(3240), R.id.error_DeactivateMessageNotValid);

        // Popups are the last table, at indices 3241 to 3248. bindLabelId uses the next two
        // indices, 3249 and 3250.
        popupIdByKey.put(Strings.get(3241), R.id.popup_biometricSensorActivation);
        popupIdByKey.put(Strings.get(3242), R.id.popup_biometricSensorDeactivation);
        popupIdByKey.put(Strings.get(3243), R.id.popup_deactivation);
        popupIdByKey.put(Strings.get(3244), R.id.popup_deleteInstance);
        popupIdByKey.put(Strings.get(3245), R.id.popup_dpplusEnable);
        popupIdByKey.put(Strings.get(3246), R.id.popup_replaceInstance);
        popupIdByKey.put(Strings.get(3247), R.id.popup_tdsChoice);
        popupIdByKey.put(Strings.get(3248), R.id.popup_mockedQRCode);
    }



    /**
     * Sets the view's id from a command code. containsKey is checked before get because get
     * returns null for a missing code, and unboxing that null for setId would throw
     * NullPointerException. A null view or an unknown code changes nothing. Each action slot has
     * its own code and resolves to its own id.
     */
    public static void bindCommandId(View view, int commandCode) {
        // For example, code 206 resolves to pending transaction slot 7 and that id is set. Code 22
        // has no entry, so the view keeps whatever id it had.
        if (commandIdByCode.containsKey(commandCode) && (view != null))
            view.setId(commandIdByCode.get(commandCode));
    }

    /**
     * Resolves a label string through one of two tables. A label that starts with the prefix from
     * Strings.get(3249) is rewritten and looked up in dynamicIdByKey; any other label is looked up
     * in labelIdByKey. A prefixed label whose rewritten key is missing does not fall back to the
     * label table. A null view or label returns with no change.
     */
    public static void bindLabelId(View view, String label) {
        if ((view != null) && (label != null)) {
            // The prefix is fetched on each call rather than kept in a field.
            String dynamicPrefix = Strings.get(3249);
            // labels carrying the prefix are looked up among the dynamic ids
            if (label.startsWith(dynamicPrefix)) {
                // String.replace swaps every occurrence of the prefix, not only the leading one,
                // so a label containing the prefix again later is rewritten there too. With prefix
                // p and replacement r, a label p + K becomes r + K when K does not itself contain
                // p.
                String dynamicKey = label.replace(dynamicPrefix, Strings.get(3250));
                // On a missing key the view's id stays unchanged and the method ends, because the
                // else branch belongs to the outer startsWith test.
                if (dynamicIdByKey.containsKey(dynamicKey))
                    view.setId(dynamicIdByKey.get(dynamicKey));
            } else if (labelIdByKey.containsKey(label))
                view.setId(labelIdByKey.get(label));
        }
    }

    /**
     * Takes an EditText and uses fieldIdByCode. Code 999 succeeds here even though it has no
     * title, and code 101 gives data field 2. An unknown code or a null editText does nothing.
     */
    public static void bindFieldId(EditText editText, int fieldCode) {
        if (fieldIdByCode.containsKey(fieldCode) && (editText != null))
            editText.setId(fieldIdByCode.get(fieldCode));
    }

    /**
     * Takes the same field code passed to bindFieldId, so one number sets both a caption and its
     * input. Code 102 gives the data field 3 title here and the data field 3 input there.
     */
    public static void bindTitleId(TextView textView, int fieldCode) {
        if (titleIdByCode.containsKey(fieldCode) && (textView != null))
            textView.setId(titleIdByCode.get(fieldCode));
    }

    /**
     * Code 11, any negative code, and any code above 43 leave the view unchanged.
     */
    public static void bindViewId(View view, int viewCode) {
        if (viewIdByCode.containsKey(viewCode) && (view != null))
            view.setId(viewIdByCode.get(viewCode));
    }

    /**
     * The key must equal one of the eight popup strings exactly. No prefix handling is done here.
     */
    public static void bindPopupId(View view, String popupId) {
        if (popupIdByKey.containsKey(popupId) && (view != null))
            view.setId(popupIdByKey.get(popupId));
    }

    /**
     * Same lookup pattern on the error table. Since HashMap compares keys with String.equals, a
     * key that differs in case or has extra whitespace finds no entry.
     */
    public static void bindErrorId(View view, String errorId) {
        if (errorIdByKey.containsKey(errorId) && (view != null))
            view.setId(errorIdByKey.get(errorId));
    }

    /**
     * Looks up the key exactly as given. Unlike bindLabelId, it does no prefix rewrite, so callers
     * must pass the already-converted key.
     */
    public static void bindDynamicId(View view, String dynamicId) {
        if (dynamicIdByKey.containsKey(dynamicId) && (view != null))
            view.setId(dynamicIdByKey.get(dynamicId));
    }
}
