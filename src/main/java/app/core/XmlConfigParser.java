/*
 * Turns XML response text into Hashtables of named values, with tag names, attribute names and
 * result keys all fetched from Resources2 by number. parseDocument reads the first tag and hands
 * the parser to readRootElement or readEntries according to its name. parseEncodedDocument can
 * decode its input first and then collects the text of known children of one expected root.
 * Failures leave as ActivationException: ones raised here pass through unchanged, and any other
 * exception is wrapped under the calling method's error key. Each call builds its own parser and
 * stream, so calls share no state.
 */
package app.core;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class XmlConfigParser {
	
	public static Hashtable<String, Object> parseDocument(String xml)
			throws ActivationException {
		// Error key for every failure in this method. Its message comes from the active catalog
		// bundle, whereas parseEncodedDocument uses the lookup passed in by its caller.
		String errorKey = Resources2.getString(1157);
		Hashtable<String, Object> result = new Hashtable<String, Object>();
		ByteArrayInputStream bais = null;
		
		try {
			XmlParser xml_parser = new XmlReader();
			// getBytes is given the same encoding name as setInput, so the two agree and
			// non-ASCII text survives.
			bais = new ByteArrayInputStream(xml.getBytes(Resources2.getString(1158)));
		    xml_parser.setInput(bais, Resources2.getString(1158));
		    
		    // Moves to the first start tag, the root. Its name picks the reader below, and the
		    // parser stays on it so readRootElement can read the root's attributes.
		    xml_parser.nextTag();
		    String name = xml_parser.getName();
		    
		    if (name.equals(Resources2.getString(1159))) {
		    	result = readRootElement(xml_parser);
		    } else if (name.equals(Resources2.getString(1160)) ||
		    		name.equals(Resources2.getString(1161))) {
		    	// Two different root names share readEntries, which scans forward by child tag
		    	// name and never looks at the root's attributes.
		    	result = readEntries(xml_parser);
		    } else {
		    	throw new ActivationException(errorKey, CatalogLoader.activeBundle().getDetailed().find(errorKey).getMessage());
		    }
		    
		    return result;
		    
		} catch(ActivationException e) {
			throw e;
				
		} catch(Exception e) {
			throw new ActivationException(errorKey, CatalogLoader.activeBundle().getDetailed().find(errorKey).getMessage(), e);
			
		} finally {
			// bais is still null if getBytes failed before the stream was built, hence the check.
			// A failed close is swallowed so it cannot replace the result or the original
			// exception.
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
	}
	
	public static Hashtable<String, String> parseEncodedDocument(String xml, int encoding, DetailedException detailedException, boolean catch_error) throws ActivationException {
		// Each of the thirteen names below serves both as the element name matched in the loop and
		// as the key its text is stored under, so result keys equal element names. The root name
		// _customer_care_flag is never stored.
		String _activation_status_flag = Resources2.getString(1162);
		String _activation_assigned_status = Resources2.getString(1163);
		String _activation_message_flag = Resources2.getString(1164);
		String _activation_assigned_message = Resources2.getString(1165);
		String _species_flag = Resources2.getString(1166);
		String _species_assigned_value = Resources2.getString(1167);
		String _global_admin_phone_flag = Resources2.getString(1168);
		String _global_admin_phone = Resources2.getString(1169);
		String _global_admin_msisdn_flag = Resources2.getString(1170);
		String _global_admin_msisdn = Resources2.getString(1171);
		String _answer_flag = Resources2.getString(1172);
		String _answer = Resources2.getString(1173);
		String _customer_care_flag = Resources2.getString(1174);
		
		Hashtable<String, String> result = new Hashtable<String, String>();
		String errorKey = Resources2.getString(1175);
		String xml2 = null;
		InputStream is = null;
		
		try {
			// A null input is rejected before any decoding, with the message taken from the
			// caller's detailedException.
			if (xml == null) {
				throw new ActivationException(errorKey, detailedException.find(errorKey).getMessage()
						);
			}
			
			// When encoding is 1, the text goes through CryptoUtil.decode and the bytes are turned
			// back into a String with the platform default charset. Any other value uses the text
			// as given.
			if (encoding == 1) {
				xml2 = new String(CryptoUtil.decode(xml));
			} else {
				xml2 = xml;
			}
			
			// Only text starting with this resource prefix is parsed as XML. For any other text,
			// catch_error decides between failing and returning the raw text.
			boolean xml_tag = xml2.startsWith(Resources2.getString(1176));
			
			String xml_key = Resources2.getString(1177);
			
			if (!xml_tag) {
				if (catch_error) {
					throw new ActivationException(errorKey, detailedException.find(errorKey).getMessage()
							);
				} else {
					// The text, decoded if encoding was 1, goes back untouched as the single entry
					// under xml_key. Control then reaches the final return instead of raising an
					// error.
					result.put(xml_key, xml2);
				}
			} else {
				is = new ByteArrayInputStream(xml2.getBytes(Resources2.getString(1178)));
				XmlParser xmlpullparser = new XmlReader();
			    xmlpullparser.setInput(is, Resources2.getString(1178));
			    
			    xmlpullparser.nextTag();
			    String name = xmlpullparser.getName();
			    // The root must be the _customer_care_flag element; any other root is rejected in
			    // the else branch.
			    if (name.equals(_customer_care_flag) == true) {
			    	String xml_entity_name = Resources2.getString(1179);
			    	// Walks tag by tag until a tag with the root's name is reached, normally its
			    	// closing tag. The loop variable is seeded from a resource string before the
			    	// first tag is read.
			    	while (!xml_entity_name.equals(_customer_care_flag)) {
			    		xmlpullparser.nextTag();
				    	xml_entity_name = xmlpullparser.getName();
				    	
				    	// Only start tags are read. nextText takes the element's text and leaves
				    	// the parser on its end tag, so the following nextTag moves on to the next
				    	// element. End tags only update the name used in the loop test.
				    	if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
				    		String xml_entity_value = xmlpullparser.nextText();
				    		// Values are trimmed here, unlike in readEntries, which keeps the text
				    		// as read.
				    		xml_entity_value = xml_entity_value.trim();
				    		// Only the thirteen listed names are kept. Unknown elements are read
				    		// and dropped, and a repeated element overwrites the earlier value
				    		// under the same key.
				    		if (_answer.equals(xml_entity_name) == true) {
				    			result.put(_answer, xml_entity_value);
				    		} else if (_answer_flag.equals(xml_entity_name) == true) {
				    			result.put(_answer_flag, xml_entity_value);
				    		} else if (_global_admin_msisdn.equals(xml_entity_name) == true) {
				    			result.put(_global_admin_msisdn, xml_entity_value);
				    		} else if (_global_admin_msisdn_flag.equals(xml_entity_name) == true) {
				    			result.put(_global_admin_msisdn_flag, xml_entity_value);
				    		} else if (_global_admin_phone.equals(xml_entity_name) == true) {
				    			result.put(_global_admin_phone, xml_entity_value);
				    		} else if (xml_key.equals(xml_entity_name) == true) {
				    			result.put(xml_key, xml_entity_value);
				    		} else if (_global_admin_phone_flag.equals(xml_entity_name) == true) {
				    			result.put(_global_admin_phone_flag, xml_entity_value);
				    		} else if (_species_assigned_value.equals(xml_entity_name) == true) {
				    			result.put(_species_assigned_value, xml_entity_value);
				    		} else if (_species_flag.equals(xml_entity_name) == true) {
				    			result.put(_species_flag, xml_entity_value);
				    		} else if (_activation_assigned_message.equals(xml_entity_name) == true) {
				    			result.put(_activation_assigned_message, xml_entity_value);
				    		} else if (_activation_message_flag.equals(xml_entity_name) == true) {
				    			result.put(_activation_message_flag, xml_entity_value);
				    		} else if (_activation_assigned_status.equals(xml_entity_name) == true) {
				    			result.put(_activation_assigned_status, xml_entity_value);
				    		} else if (_activation_status_flag.equals(xml_entity_name) == true) {
				    			result.put(_activation_status_flag, xml_entity_value);
				    		}
				    	}
			    	}
			    } else {
			    	throw new ActivationException(errorKey, 
			    		detailedException.find(errorKey).getMessage());
			    }
			    
			    return result;
				
				}
			
			// Reached only on the raw-text path, when the prefix is missing and catch_error is
			// false.
			return result;
			
			} catch (ActivationException e) {
				throw e;
					
			} catch (Exception e) {
				// Any other failure, such as a decode error or malformed XML, is wrapped under
				// errorKey, with the message taken from the caller's detailedException.
				throw new ActivationException(errorKey, detailedException.find(errorKey).getMessage(), e);

			} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							// ignored
						}
					}
			}
	}

	
	/**
	 * Scans forward from the current tag, reading the text of each start tag. Each of nine
	 * recognized element names is stored under a separate output key rather than under its own
	 * name. The scan ends once a tag named _activation_message_flag or _server_time_flag is
	 * reached. If that tag is a start tag, its text is read before the loop test stops the scan.
	 */
	private static Hashtable<String, Object> readEntries(XmlParser xmlpullparser) throws IOException {
		String _activation_message_flag = Resources2.getString(1181);
		String _server_time_flag = Resources2.getString(1182);
		String _detailed_language_code_flag = Resources2.getString(1183);
		String _detailed_language_code = Resources2.getString(1184);
		String _detailed_currency_code_flag = Resources2.getString(1185);
		String _detailed_currency_code = Resources2.getString(1186);
		String _detailed_acct_len_flag = Resources2.getString(1187);
		String _detailed_acct_len = Resources2.getString(1188);
		String _detailed_first_acct_nr_flag = Resources2.getString(1189);
		String _detailed_first_acct_nr = Resources2.getString(1190);
		String _detailed_next_month_key_flag = Resources2.getString(1191);
		String _detailed_next_month_key = Resources2.getString(1192);
		String _detailed_dialing_code_flag = Resources2.getString(1193);
		String _detailed_dialing_code = Resources2.getString(1194);
		String _detailed_last_activation_date_flag = Resources2.getString(1195);
		String _detailed_last_activation_date = Resources2.getString(1196);
		String _detailed_switch_key_flag = Resources2.getString(1197);
		String _detailed_switch_key = Resources2.getString(1198);
		String _detailed_vat_percent_flag = Resources2.getString(1199);
		String _detailed_vat_percent = Resources2.getString(1200);
		
		Hashtable<String, Object> result = new Hashtable<String, Object>();

		// Seeded before the first tag is read; after that, each name comes from the parser.
		String name = Resources2.getString(1180);

		while (!name.equals(_activation_message_flag) && !name.equals(_server_time_flag)) {
			xmlpullparser.nextTag();
			name = xmlpullparser.getName();
			
			if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
				
				String txt = xmlpullparser.nextText();
				
				if (_detailed_language_code_flag.equals(name) == true) {
					result.put(_detailed_language_code, txt);
				} else if (_detailed_currency_code_flag.equals(name) == true) {
					result.put(_detailed_currency_code, txt);
				} else if (_detailed_acct_len_flag.equals(name) == true) {
					result.put(_detailed_acct_len, txt);
				} else if (_detailed_first_acct_nr_flag.equals(name) == true) {
					result.put(_detailed_first_acct_nr, txt);
				} else if (_detailed_next_month_key_flag.equals(name) == true) {
					result.put(_detailed_next_month_key, txt);
				} else if (_detailed_dialing_code_flag.equals(name) == true) {
					result.put(_detailed_dialing_code, txt);
				} else if (_detailed_last_activation_date_flag.equals(name) == true) {
					result.put(_detailed_last_activation_date, txt);
				} else if (_detailed_switch_key_flag.equals(name) == true) {
					result.put(_detailed_switch_key, txt);
				} else if (_detailed_vat_percent_flag.equals(name) == true) {
					result.put(_detailed_vat_percent, txt);
				}
				
			}
		}
		
		return result;
	}

	private static Hashtable<String, Object> readRootElement(XmlParser xmlpullparser) throws IOException, ActivationException {
		String _detailed_language_code_flag = Resources2.getString(1201);
		String _detailed_language_code = Resources2.getString(1202);
		String _detailed_currency_code_flag = Resources2.getString(1203);
		String _detailed_currency_code = Resources2.getString(1204);
		String _detailed_acct_len_flag = Resources2.getString(1205);
		String _detailed_acct_len = Resources2.getString(1206);
		String _detailed_first_acct_nr_flag = Resources2.getString(1207);
		String _detailed_first_acct_nr = Resources2.getString(1208);
		String _detailed_next_month_key_flag = Resources2.getString(1209);
		String _detailed_next_month_key = Resources2.getString(1210);
		String _activation_status_success = Resources2.getString(1211);
		String _subscriber_flag = Resources2.getString(1212);
		String _activated_flag = Resources2.getString(1213);
		String _activation_status_flag = Resources2.getString(1214);
		String _activation_status_flag_v = Resources2.getString(1215);
		String _activation_message_flag = Resources2.getString(1216);
		String _activation_message_flag_v = Resources2.getString(1217);
		String _account_status_flag = Resources2.getString(1218);
		String _account_status_flag_v = Resources2.getString(1219);
		String _account_flag = Resources2.getString(1220);
		String _account_flag_v = Resources2.getString(1221);
		String _user_status_flag = Resources2.getString(1222);
		String _user_status_flag_v = Resources2.getString(1223);
		String _flag = Resources2.getString(1224);
		String _status_flag_v = Resources2.getString(1225);
		String _activation_status_fail = Resources2.getString(1226);
		String _status_code_flag_v = Resources2.getString(1227);
		String _status_code_flag = Resources2.getString(1228);
		String _reg_status_flag = Resources2.getString(1229);
		String _reg_status_flag_v = Resources2.getString(1230);
		String _activation_status_save_failed = Resources2.getString(1231);
		String _saved_flag = Resources2.getString(1232);
		String _status_flag_v_typed = Resources2.getString(1233);
		String _subscriber_account_status_flag = Resources2.getString(1234);
		String _subscriber_account_status_flag_v = Resources2.getString(1235);
		String _service_id_flag = Resources2.getString(1236);
		String _service_id_flag_v = Resources2.getString(1237);
		String _msisdn_flag = Resources2.getString(1238);
		String _msisdn_flag_v = Resources2.getString(1239);
		String _reason_flag = Resources2.getString(1240);
		String _reason_flag_v = Resources2.getString(1241);
		String _activation_status_sync_failed = Resources2.getString(1242);
		String _text_flag = Resources2.getString(1243);
		String _text_flag_v = Resources2.getString(1244);
		String _phone_number_flag = Resources2.getString(1245);
		String _phone_number_flag_v = Resources2.getString(1246);
		String _country_prefix_flag = Resources2.getString(1247);
		String _country_prefix_flag_v = Resources2.getString(1248);
		String _promotions_flag = Resources2.getString(1249);
		String _promotion_flag = Resources2.getString(1250);
		String _result_group_subtitle = Resources2.getString(1251);
		String _result_group_title = Resources2.getString(1252);
		String _result_group_description = Resources2.getString(1253); 
		String _config_entry_flag = Resources2.getString(1254);
		String _bool_flag = Resources2.getString(1255);
		String _config_entry_label = Resources2.getString(1256);
		String _config_entry_priority = Resources2.getString(1257);
		String _config_entry_enabled = Resources2.getString(1258);
		String _config_entry_type = Resources2.getString(1259);
		String _config_entry_type_numeric = Resources2.getString(1260);
		String _config_entry_type_decimal = Resources2.getString(1261);
		String _config_entry_type_text = Resources2.getString(1262);
		String _config_entry_hidden = Resources2.getString(1263);
		String _config_entry_default = Resources2.getString(1264);
		String _configuration_map_key = Resources2.getString(1265);
		
		Hashtable<String, Object> result = new Hashtable<String, Object>();

		// Root attributes are renamed: each recognized _flag attribute name maps to a separate
		// output key, and unrecognized attributes are skipped.
		for (int i = 0; i < xmlpullparser.getAttributeCount(); i++) {
			String an = xmlpullparser.getAttributeName(i);
			String av = xmlpullparser.getAttributeValue(i);
			
			if (_detailed_language_code_flag.equals(an)) {
				result.put(_detailed_language_code, av);
			} else if (_detailed_currency_code_flag.equals(an)) {
				result.put(_detailed_currency_code, av);
			} else if (_detailed_acct_len_flag.equals(an)) {
				result.put(_detailed_acct_len, av);
			} else if (_detailed_first_acct_nr_flag.equals(an)) {
				result.put(_detailed_first_acct_nr, av);
			} else if (_detailed_next_month_key_flag.equals(an)) {
				result.put(_detailed_next_month_key, av);
			}
		}
		// Advances to the first child. If the root is empty, this lands on its end tag, the
		// START_TAG test fails, and only the root attributes are returned.
		xmlpullparser.nextTag();
		
		if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
			String tn = xmlpullparser.getName();
			
			if (tn.equals(_activation_status_success)) {
				for (int i = 0; i < xmlpullparser.getAttributeCount(); i++) {
					String an = xmlpullparser.getAttributeName(i);
					String av = xmlpullparser.getAttributeValue(i);
					
					if (_activation_status_flag.equals(an)) {
						result.put(_activation_status_flag_v, av);
					} else if (_activation_message_flag.equals(an)) {
						result.put(_activation_message_flag_v, av);
					} else if (_account_status_flag.equals(an)) {
						result.put(_account_status_flag_v, av);
					} else if (_account_flag.equals(an)) {
						result.put(_account_flag_v, av);
					} else if (_user_status_flag.equals(an)) {
						result.put(_user_status_flag_v, av);
					} else if (_activated_flag.equals(an)) {
						// _activated_flag is stored under _subscriber_flag in the success, fail
						// and save-failed branches alike. Callers can therefore read that key
						// whichever of those three branches ran.
						result.put(_subscriber_flag, av);
					} else if (_flag.equals(an)) {
						result.put(_status_flag_v, av);
					}
				}
			} else if (tn.equals(_activation_status_fail)) {
				for (int i = 0; i < xmlpullparser.getAttributeCount(); i++) {
					String an = xmlpullparser.getAttributeName(i);
					String av = xmlpullparser.getAttributeValue(i);
					
					if (_reg_status_flag.equals(an)) {
						result.put(_reg_status_flag_v, av);
					} else if (_status_code_flag.equals(an)) {
						result.put(_status_code_flag_v, av);
					} else if (_activated_flag.equals(an)) {
						result.put(_subscriber_flag, av);
					}
				}
			} else if (tn.equals(_activation_status_save_failed)) {
				for (int i = 0; i < xmlpullparser.getAttributeCount(); i++) {
					String an = xmlpullparser.getAttributeName(i);
					String av = xmlpullparser.getAttributeValue(i);
					
					if (_saved_flag.equals(an)) {
						result.put(_status_flag_v_typed, av);
					} else if (_subscriber_account_status_flag.equals(an)) {
						result.put(_subscriber_account_status_flag_v, av);
					} else if (_status_code_flag.equals(an)) {
						result.put(_status_code_flag_v, av);
					} else if (_activated_flag.equals(an)) {
						result.put(_subscriber_flag, av);
					} else if (_service_id_flag.equals(an)) {
						result.put(_service_id_flag_v, av);
					} else if (_msisdn_flag.equals(an)) {
						result.put(_msisdn_flag_v, av);
					} else if (_reason_flag.equals(an)) {
						result.put(_reason_flag_v, av);
					}
				}
			} else if (tn.equals(_activation_status_sync_failed)) {
				for (int i = 0; i < xmlpullparser.getAttributeCount(); i++) {
					String an = xmlpullparser.getAttributeName(i);
					String av = xmlpullparser.getAttributeValue(i);
					
					if (_text_flag.equals(an)) {
						result.put(_text_flag_v, av);
					} else if (_phone_number_flag.equals(an)) {
						result.put(_phone_number_flag_v, av);
					} else if (_country_prefix_flag.equals(an)) {
						result.put(_country_prefix_flag_v, av);
					}
				}
			} else if (tn.equals(_promotions_flag)) {
				List<ResultGroup> promotionGroups = new ArrayList<ResultGroup>();
				
				String nextTagName = _promotion_flag;
				// Every start tag met before a tag named _promotions_flag becomes a new
				// ResultGroup. That tag is normally the closing tag of the promotions element.
				while (!nextTagName.equals(_promotions_flag)) {
					xmlpullparser.nextTag();
					nextTagName = xmlpullparser.getName();
					
					if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
						ResultGroup promoGroup = new ResultGroup();
						
						for (int i = 0; i < xmlpullparser.getAttributeCount(); i++) {
							String an = xmlpullparser.getAttributeName(i);
							String av = xmlpullparser.getAttributeValue(i);
							
							// The subtitle is stored as given, while the title and description are
							// URL-decoded through StringUtil.decodeUrl.
							if (_result_group_subtitle.equals(an)) {
								promoGroup.setSubtitle(av);
							} else if (_result_group_title.equals(an)){
								av = StringUtil.decodeUrl(av);
								promoGroup.setTitle(av);
							} else if (_result_group_description.equals(an)) {
								av = StringUtil.decodeUrl(av);
								promoGroup.setDescription(av);
							}
						}
					
						List<ConfigEntry> promoEntries = new ArrayList<ConfigEntry>();
						String etag = _promotion_flag;
						// Every start tag up to the first tag named _config_entry_flag becomes a
						// ConfigEntry of the current group. If that stopping tag is itself a start
						// tag, it is still turned into an entry and added before the loop ends.
						while (!etag.equals(_config_entry_flag)) {
							xmlpullparser.nextTag();
							etag = xmlpullparser.getName();
								
							if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
								ConfigEntry entry = new ConfigEntry();
								
								for (int i = 0; i < xmlpullparser.getAttributeCount(); i++) {
									String an = xmlpullparser.getAttributeName(i);
									String av = xmlpullparser.getAttributeValue(i);
									// bool is true only when the value equals the _bool_flag
									// string. It is used only for enabled, hidden and default, so
									// any other value for those attributes reads as false.
									boolean bool = _bool_flag.equals(av);
									
									if (_config_entry_label.equals(an)) {
										av = StringUtil.decodeUrl(av);
										entry.setLabel(av);
									} else if (_config_entry_priority.equals(an)) {
										// A non-numeric priority throws NumberFormatException. It
										// leaves this method, reaches parseDocument's generic
										// catch, and becomes an ActivationException under that
										// method's error key.
										entry.setPriority(Integer.parseInt(av));
									} else if (_config_entry_enabled.equals(an)) {
										entry.setEnabled(bool);
									} else if (_config_entry_type.equals(an)) {
										// The three known type strings map to codes 4, 8 and 1 in
										// that order. Any other value leaves setType uncalled for
										// this entry.
										if (_config_entry_type_numeric.equals(av)) {
											entry.setType(4);
										} else if (_config_entry_type_decimal.equals(av)) {
											entry.setType(8);
										} else if (_config_entry_type_text.equals(av)) {
											entry.setType(1);
										}
									} else if (_config_entry_hidden.equals(an)) {
										entry.setHidden(bool);
									} else if (_config_entry_default.equals(an)) {
										entry.setDefault(bool);
									}
								}
								promoEntries.add(entry);
							}
						}
						// Entries are attached only after the inner loop ends, so every group gets
						// a list, which may be empty.
						promoGroup.setEntries(promoEntries);
						promotionGroups.add(promoGroup);
					}
				}
				
				// Stored as a List, which is why the result map holds Object values rather than
				// strings.
				result.put(_configuration_map_key, promotionGroups);
				
			} else {
				// An unknown first child is thrown with its own catalog key. parseDocument passes
				// it on unchanged instead of wrapping it.
				DetailedException sv = CatalogLoader.activeBundle().getDetailed();
				String _catalog_error_extraction_failure = Resources2.getString(1266);
				throw new ActivationException(_catalog_error_extraction_failure, 
						sv.find(_catalog_error_extraction_failure).getMessage());
			}
			
		}
		
		return result;
	}

}
