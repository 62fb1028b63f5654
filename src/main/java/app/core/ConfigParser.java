package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Parses an XML document into a SessionState.
 */
@SuppressWarnings({
		"PMD.TooFewBranchesForASwitchStatement",
		"PMD.AvoidDeeplyNestedIfStmts",
		"PMD.NPathComplexity",
		"PMD.CyclomaticComplexity",
		"PMD.NcssCount",
		"PMD.UnusedLocalVariable",
		"PMD.CommentSize",
		"PMD.SimplifyConditional",
})
public class ConfigParser {

	/**
	 * Parser event for a start tag.
	 */
	private static final int START_TAG = 2;

	/**
	 * Parser event for an end tag.
	 */
	private static final int END_TAG = 3;

	/**
	 * ConnectionSettings objects by name, for resolving links.
	 */
	private static Hashtable<String, ConnectionSettings> settingsByName;

	/**
	 * Objects waiting to be linked to a named ConnectionSettings object.
	 */
	private static Hashtable<String, List<ConnectionSettings>> pendingLinks;

	/**
	 * Returns the next start element name, or null.
	 */
	private static String readNextStartName(XmlReader parser)
			throws IOException {

		// Tags are skipped until either any start tag or the section's own end tag arrives. Other
		// end tags are passed over. Callers ignore the returned name and use this only to move the
		// parser.
		while(true) {

			int event = parser.nextTag();
			// Only the first start tag counts; its name is returned whatever it is.
			if(event == START_TAG) {

				// Return this start element.
				return parser.getName();

			} else if(event == END_TAG &&
					Strings.get(2890).equals(parser.getName())) {

				// End of the section.
				return null;
			}
		}
	}

	/**
	 * Parses the XML document.
	 * @throws ActivationException if the XML can't be read
	 */
	@SuppressWarnings({
			"PMD.ExceptionAsFlowControl",
	})
	public static SessionState parse(InputStream inputStream)
			throws ActivationException {

		// Create an object to hold the parsed values.
		SessionState result = new SessionState();
		// The tables are reset at the start of every parse. Without this, names defined in an
		// earlier document would resolve links in this one. Every reader below fills them, and
		// resolveLinks reads them last.
		settingsByName = new Hashtable<String, ConnectionSettings>();
		pendingLinks = new Hashtable<String, List<ConnectionSettings>>();

		try {

			// Create the XML parser.
			XmlReader parser = new XmlReader();
			// The catch below wraps any failure while reading, including number and color parse
			// errors in attribute values, into an ActivationException that keeps the original as
			// its cause.
			parser.setInput(inputStream, Strings.get(2904));

			// Read the information from the root element.
			readRootInfo(parser, result);

			// Step through the elements until reaching the end of the document.
			while(true) {

				// Get the next XML event.
				parser.nextTag();
				// The event is read again after nextTag. Only start tags and the document's
				// closing tag are acted on.
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					// Section names that are not listed are ignored, but nextTag still steps
					// through their contents.
					if(Strings.get(2905).equals(name)) {
						readValues(parser, result.getConnectionSettings());
					} else if(Strings.get(2906).equals(name)) {
						readField(parser, result.getCardReaderState());
					} else if(Strings.get(2907).equals(name)) {
						readItem(parser, result.getLicenseState());
					} else if(Strings.get(2908).equals(name)) {
						readNamedRow(parser, result.getNetworkState());
					} else if(Strings.get(2909).equals(name)) {
						readGroupContent(parser, result.getUserProfile());
					} else if(Strings.get(2910).equals(name)) {
						readBodyContent(parser, result.getSecurityState());
					} else if(Strings.get(2911).equals(name)) {
						readStringList(parser, result.getDeviceState());
					} else if(Strings.get(2912).equals(name)) {
						// readRoot links the root object to the sections read so far. Sections
						// that appear later in the document are not linked.
						readRoot(parser, result);
					} else if(Strings.get(2913).equals(name)) {
						readBlock(parser, result.getProfileState());
					} else if(Strings.get(2943).equals(name)) {
						// The theme: the root's style and the named styles that links refer to.
						readStyleMap(parser, result.getLogState().getStyle());
					}

				} else if(event == END_TAG &&
						Strings.get(2914).equals(parser.getName())) {

					// Finish parsing the XML.
					break;
				}
			}

			// Resolve links to named ConnectionSettings objects.
			resolveLinks();

			// resolveLinks must run before this return, or linked settings would keep their
			// defaults.
			return result;

		} catch(Exception e) {
			// The message is a fixed prefix plus the cause's message. A cause without a message
			// adds the text null.
			throw new ActivationException(
					Strings.get(2915) +
					e.getMessage(), e);
		}
	}

	/**
	 * Resolves links to named ConnectionSettings objects.
	 */
	private static void resolveLinks() {

		// For each named ConnectionSettings object...
		Enumeration<String> keys = settingsByName.keys();
		// This runs once, after the whole document has been read. A link may therefore name
		// settings defined anywhere in the document, before or after the element that refers to
		// them.
		while(keys.hasMoreElements()) {
			String name = keys.nextElement();
			ConnectionSettings settings =
					settingsByName.get(name);

			// Copy these settings to the objects that linked to this name.
			List<ConnectionSettings> list =
					pendingLinks.get(name);
			// Settings that no element links to are skipped. Pending links whose name never
			// appears in settingsByName are never visited, so their targets keep whatever values
			// they already had.
			if(list == null) {
				continue;
			}
			for(int i = 0; i < list.size(); i++) {
				ConnectionSettings ordinal =
						list.get(i);
				// Values are copied into the object each holder already owns, rather than swapping
				// in the shared instance. Holders keep their own reference, and later changes to
				// one do not show up in another.
				ordinal.copyFrom(settings);
			}
		}
	}

	/**
	 * Adds a pending link from a ConnectionSettings object to a name.
	 */
	private static void addPendingLink(
			String name, ConnectionSettings value) {

		// Add this link to the list.
		List<ConnectionSettings> list;
		// All holders that name the same settings share one list, in the order they were read, and
		// resolveLinks copies into each of them.
		if(pendingLinks.containsKey(name)) {
			list = pendingLinks.get(name);
		} else {
			list = new ArrayList<ConnectionSettings>();
			pendingLinks.put(name, list);
		}
		list.add(value);
	}

	/**
	 * Parses a hex color value.
	 */
	public static void parseColor(String text, Rgb rgb) {
		// Only the first six characters are used, as two hex digits each for red, green and blue.
		// For example, "FF8000" gives 255, 128 and 0. Anything after the sixth character is
		// ignored. A leading '#' is not skipped, so "#FF8000" fails. Text shorter than six
		// characters throws StringIndexOutOfBoundsException, and non-hex digits throw
		// NumberFormatException. Inside parse, both become an ActivationException.
		rgb.setRed(Integer.parseInt(text.substring(0, 2), 16));
		rgb.setGreen(Integer.parseInt(text.substring(2, 4), 16));
		rgb.setBlue(Integer.parseInt(text.substring(4, 6), 16));
	}

	/**
	 * Reads result values.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readValues(
			XmlReader parser, List<ActivationResult> values)
					throws IOException {

		// Values are collected from any depth until the closing tag of the value list. Start tags
		// with other names and nested end tags are passed over. Each value is appended, so
		// duplicates are kept in document order.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2796).equals(name)) {

					// Read this result value.
					ActivationResult result = new ActivationResult();
					// readValue consumes the value's own content, so the nested start tags of a
					// value are not mistaken for further values.
					readValue(parser, result);
					values.add(result);
				}

			}
			if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2797).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a section.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readSection(XmlReader parser, AppContext result)
					throws IOException {

		// Move to the first child element, then read the values.
		readNextStartName(parser);
		// readNextStartName leaves the parser on the first child. That child acts as the container
		// whose end tag stops readValues. readValues moves past it before looking for values, so
		// the values must be its children.
		readValues(parser, result.getValues());
	}

	/**
	 * Reads an item.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readItem(XmlReader parser, LicenseState result)
					throws IOException {

		// Read the common attributes.
		readBaseItem(parser, result);
	}

	/**
	 * Reads the children section.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readChildren(
			XmlReader parser, Account result) throws IOException {

		// Skip if no children.
		if(parser.isEmptyElementTag()) {
			// An empty tag has no closing tag of its own to stop the loop below, so the method
			// returns here.
			return;
		}

		// Step through the elements looking for results.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2682).equals(name)) {

					// Read this result value.
					result.setChildValue(new ActivationResult());
					// Each matching child replaces the previous value, so only the last one is
					// kept.
					readValue(parser, result.getChildValue());
				}

			}
			if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2683).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the attributes of a CurveDomain object.
	 */
	@SuppressWarnings({
			"PMD.UnusedLocalVariable",
	})
	private static void readLinkAttributes(
			XmlReader parser, CurveDomain result) {

		// Only one link is kept. If the attribute repeats, the last value wins. It is recorded
		// after the loop so that the whole element is read first.
		String link = null;
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(3024).equals(name)) {
				result.setServerName(value);
			} else if(Strings.get(3025).equals(name)) {
				result.setUserName(value);
			} else if(Strings.get(3026).equals(name)) {

				// Save the name of the linked settings for later.
				link = value;
			}
		}

		// Save this link for later.
		if(link != null) {
			// The session object is filled later by resolveLinks, once the named settings are
			// known.
			addPendingLink(link, result.getSession());
		}
	}

	/**
	 * Reads a range from the configuration.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readRange(
			XmlReader parser, Range result) throws IOException {

		// Enable the range.
		result.setEnabled(true);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2798).equals(name)) {
				// Integer.parseInt accepts only plain decimal text, with an optional sign.
				// Anything else throws NumberFormatException, and parse reports it as an
				// ActivationException.
				result.setRetryCount(Integer.parseInt(value));
			} else if(Strings.get(2799).equals(name)) {
				result.setValue(Integer.parseInt(value));
			}
		}

		// Step through the elements looking for results.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2800).equals(name)) {

					// Read the items.
					readRangeItems(parser, result);
				}

			}
			if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2801).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a list of entries.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readEntries(
			XmlReader parser, EntryList result) throws IOException {

		// Step through the elements looking for entries.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			// Every start tag in the list becomes an entry, whatever its name and depth.
			if(event == START_TAG) {

				// Read this entry and add it to the list.
				Keyed keyed = new Keyed(Strings.get(2834));
				readKeyed(parser, keyed);
				result.add(keyed);
			}

			// Finish at the end of the list.
			if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2835).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a detailed style description.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readStyle(
			XmlReader parser, LaunchRecord result) throws IOException {

		// Read the style attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2670).equals(name)) {
				result.setAlign(parseMode(value));
			} else if(Strings.get(2671).equals(name)) {
				result.setWrap(isTrueValue(value));
			} else if(Strings.get(2672).equals(name)) {
				result.setShape(parseKind(value));
			}
		}

		// Skip if there are no levels.
		if(parser.isEmptyElementTag()) {
			return;
		}

		// Step through the elements looking for levels.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2673).equals(
						name)) {
					// Level names map to numbers 1 to 8, and readStyleLevel uses number minus one
					// as the array index. The levels array must therefore hold at least eight
					// entries.
					readStyleLevel(parser, result, 1);
				} else if(Strings.get(2674)
						.equals(name)) {
					readStyleLevel(parser, result, 2);
				} else if(Strings.get(2675)
						.equals(name)) {
					readStyleLevel(parser, result, 3);
				} else if(Strings.get(2676)
						.equals(name)) {
					readStyleLevel(parser, result, 4);
				} else if(Strings.get(2677)
						.equals(name)) {
					readStyleLevel(parser, result, 5);
				} else if(Strings.get(2678)
						.equals(name)) {
					readStyleLevel(parser, result, 6);
				} else if(Strings.get(2679)
						.equals(name)) {
					readStyleLevel(parser, result, 7);
				} else if(Strings.get(2680)
						.equals(name)) {
					readStyleLevel(parser, result, 8);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2681).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a detailed style description for one level.
	 */
	@SuppressWarnings({
			"PMD.ConfusingTernary",
	})
	private static void readStyleLevel(
			XmlReader parser, LaunchRecord result, int level) {

		// Get the object for this level.
		StyleLevel levelInfo = result.getLevels()[level - 1];

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(3011).equals(name)) {
				// Having a color is what makes the level visible. Width, height and weight alone
				// leave visibility as it was.
				levelInfo.setColor(parseMode(value));
				levelInfo.setVisible(true);
			} else if(Strings.get(3012).equals(name)) {
				levelInfo.setWidth(Integer.parseInt(value));
			} else if(Strings.get(3013).equals(name)) {
				levelInfo.setHeight(Integer.parseInt(value));
			} else if(Strings.get(3014).equals(name)) {
				// The three known names map to 0, 1 and 2, and any other text maps to 3. When the
				// attribute is absent, the weight is not changed.
				levelInfo.setWeight(Strings.get(3015)
						.equals(value) ? 0 :
						Strings.get(3016)
						.equals(value) ? 1 :
						Strings.get(3017)
						.equals(value) ? 2 : 3);
			}
		}
	}

	/**
	 * Reads a panel.
	 */
	@SuppressWarnings({
			"PMD.UnusedLocalVariable",
			"PMD.AvoidDeeplyNestedIfStmts",
	})
	private static void readPanel(
			XmlReader parser, SessionConfig result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2769).equals(name)) {
				result.setActive(isTrueValue(value));
			}
		}

		// Read child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2770).equals(
						name)) {
					readElementCommon(parser, result);
				} else if(Strings.get(2771).equals(name)) {
					// hasChildElement moves the parser. When the element has no child, the parser
					// lands on that element's end tag, and the loop simply continues.
					if(hasChildElement(parser)) {
						readValue(parser, result.getRequestHeaders());
					}
				} else if(Strings.get(2772).equals(name)) {
					if(hasChildElement(parser)) {
						readValue(parser, result.getResponseHeaders());
						// Verbose is set only when the response headers element actually had a
						// child.
						result.setVerbose(true);
					}
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2773).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads group content.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readGroupContent(
			XmlReader parser, PendingRequest result) throws IOException {

		// Step through the elements looking for results.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(3048).equals(name)) {

					// Read the common attributes.
					readElementCommon(parser, result);

				} else if(Strings.get(3049).equals(name)) {

					// Read the values.
					readGroupValues(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(3050).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a field.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readField(
			XmlReader parser, SettingsPage result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			// The style link is resolved at the end of parse, so the named settings may appear
			// later in the document.
			if(Strings.get(2741).equals(name)) {
				result.setVisible(isTrueValue(value));
			} else if(Strings.get(2742).equals(name)) {
				result.setSettings(value);
			} else if(Strings.get(2743).equals(name)) {

				// Link the style to the named settings.
				addPendingLink(value, result.getStyle());
			}
		}

		// Read the body.
		readElementBody(parser, result);
	}

	/**
	 * Reads the attributes and children of a LogState object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readWidget(XmlReader parser, LogState result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2774).equals(name)) {
				result.setLeft(isTrueValue(value));
			} else if(Strings.get(2775).equals(name)) {
				result.setTop(isTrueValue(value));
			} else if(Strings.get(2776).equals(name)) {
				result.setKind(parseAlign(value));
			} else if(Strings.get(2777).equals(name)) {
				result.setName(value);
			} else if(Strings.get(2778).equals(name)) {
				result.setRight(isTrueValue(value));
			} else if(Strings.get(2779).equals(name)) {
				result.setWidth(isTrueValue(value));
			} else if(Strings.get(2780).equals(name)) {
				result.setBottom(isTrueValue(value));
			} else if(Strings.get(2781).equals(name)) {
				result.setHeight(isTrueValue(value));
			} else if(Strings.get(2782).equals(name)) {
				result.setMargin(isTrueValue(value));
			} else if(Strings.get(2783).equals(name)) {
				result.setPadding(isTrueValue(value));
			} else if(Strings.get(2784).equals(name)) {
				result.setCaption(value);
			}
		}

		// Step through the child elements.
		while(true) {

			// Get the next XML event.
			parser.nextTag();
			int event = parser.getEventType();

			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2785).equals(
						name)) {
					readValues(parser, result.getChildren());
				} else if(Strings.get(2786).equals(name)) {
					readWidgetName(parser, result);
				} else if(Strings.get(2787).equals(name)) {
					readStyleRef(parser, result.getStyle());
				} else if(Strings.get(2788).equals(name)) {
					readRatio(parser, result.getTransform());
				}
			}

			if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2789).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the common attributes and slots of an element.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readElementCommon(
			XmlReader parser, DetailedException result)
					throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2849).equals(name)) {
				result.setElementId(value);
			} else if(Strings.get(2850).equals(name)) {
				result.setElementClass(value);
			}
		}

		// If the element is not empty, step through the children.
		if(parser.isEmptyElementTag()) {
			return;
		}
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2851).equals(
						name)) {
					// The attributes of this element are stored directly as slot type 5.
					readSlotChildren(parser, result, 5);
				} else if(parser.isEmptyElementTag()) {
					continue;
				} else if(Strings.get(2852)
						.equals(name)) {
					readSlot(parser, result, 0);
				} else if(Strings.get(2853)
						.equals(name)) {
					readSlot(parser, result, 1);
				} else if(Strings.get(2854)
						.equals(name)) {
					readSlot(parser, result, 2);
				} else if(Strings.get(2855)
						.equals(name)) {
					readSlot(parser, result, 3);
				} else if(Strings.get(2856)
						.equals(name)) {
					readSlot(parser, result, 4);
				} else if(Strings.get(2857)
						.equals(name)) {
					readTitle(parser, result.getHeading());
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2858).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a slot.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
			"PMD.CompareObjectsWithEquals",
	})
	private static void readSlot(
			XmlReader parser, DetailedException result, int type)
					throws IOException {

		// Get the end name.
		String end = null;
		// Slot types 0 to 4 each have their own closing tag name. readElementCommon calls this
		// only with those five values.
		switch(type) {
		case 0:
			end = Strings.get(2879);
			break;
		case 1:
			end = Strings.get(2878);
			break;
		case 2:
			end = Strings.get(2877);
			break;
		case 3:
			end = Strings.get(2876);
			break;
		case 4:
			end = Strings.get(2875);
			break;
		default:
			break;
		}

		// Read child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				// Every start tag inside the slot is read as an entry, whatever its name and
				// depth. Only the entry's attributes are used.
				readSlotChildren(parser, result, type);

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(end.equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a result value.
	 */
	private static void readValue(
			XmlReader parser, ActivationResult result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2840).equals(name)) {
				result.setKey(value);
			} else if(Strings.get(2839).equals(name)) {
				result.setValue(value);
			} else if(Strings.get(2841).equals(name)) {

				// Save the type if specified.
				if(value.equals(Strings.get(2842))) {
					// Only the two known type names change the kind. Any other text leaves the
					// kind that ActivationResult already had.
					result.setKind(2);
				} else if(value.equals(Strings.get(2843))) {
					result.setKind(0);
				}
			}
		}

		// Read nested values.
		if(!parser.isEmptyElementTag()) {
			StringBuffer text = new StringBuffer();
			// The kind must be known before the body is read, because it decides the brace and the
			// separators. Attributes are always read first, so the type attribute may appear
			// anywhere on the element.
			if(result.getKind() == 2) {
				text.append('{');
			}
			while(true) {

				// Get the next XML event.
				parser.nextTag();
				int event = parser.getEventType();

				if(event == START_TAG) {

					// Add a separator after the first value.
					if(text.length() > 1) {
						// For kind 2 the buffer already holds '{', so a length above 1 means a
						// pair has been written. For other kinds, the first pair makes the length
						// at least 1. For example, kind 2 with pairs a=1 and b=2 gives
						// {"a":"1","b":"2"}, and any other kind gives a=1&b=2.
						if(result.getKind() == 2) {
							text.append(',');
						} else {
							text.append('&');
						}
					}

					// Get the name and value.
					String name = null;
					// Every nested start tag is taken as a pair, whatever its name. A missing name
					// or value attribute is appended as the text null.
					String value = null;
					for(int i = 0; i < parser.getAttributeCount(); i++) {

						// Get the attribute name and value.
						String attrName = parser.getAttributeName(i);
						String attrValue = parser.getAttributeValue(i);

						if(Strings.get(2844).equals(attrName)) {
							name = attrValue;
						} else if(Strings.get(2839).equals(attrName)) {
							value = attrValue;
						}
					}

					// Append these values, as JSON for kind 2 and as a query string otherwise.
					if(result.getKind() == 2) {
						text.append("\"" + name + "\"");
						text.append(':');
						text.append("\"" + value + "\"");
					} else {
						text.append(name);
						text.append('=');
						text.append(value);
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2845).equals(name)) {

						// Save the result and finish.
						if(result.getKind() == 2) {
							text.append('}');
						}
						// The text is stored only when the closing tag arrives. An empty value
						// element never reaches this point, so its text is left unchanged.
						result.setText(text.toString());
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads a filter from the configuration.
	 */
	@SuppressWarnings({
			"PMD.UnusedLocalVariable",
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readFilter(XmlReader parser, DeviceConfig result)
					throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2694).equals(name)) {
				result.setSource(isTrueValue(value));
			} else if(Strings.get(2695).equals(name)) {
				result.setLimit(Integer.parseInt(value));
			} else if(Strings.get(2696).equals(name)) {
				// The pattern flag marks presence, even when the pattern text is empty.
				result.setHasPattern(true);
				result.setPattern(value);
			} else if(Strings.get(2697).equals(name)) {
				result.setHasFormat(true);
				result.setFormat(value);
			} else if(Strings.get(2698).equals(name)) {
				result.setLeft(isTrueValue(value));
			} else if(Strings.get(2699).equals(name)) {
				result.setRight(isTrueValue(value));
			}

			// This is checked separately from the chain above, for every attribute.
			if(Strings.get(2700).equals(name)) {
				result.setTarget(isTrueValue(value));
			}

		}

		// Read the value.
		if(!parser.isEmptyElementTag() &&
				hasChildElement(parser)) {
			// The value object is created only when there is none, so a value that already exists
			// is filled in place.
			result.setHasValue(true);
			if(result.getValue() == null) {
				result.setValue(new ActivationResult());
			}
			readValue(parser, result.getValue());
		}
	}

	/**
	 * Reads a collection from the configuration.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readCollection(XmlReader parser, Collection2 result)
					throws IOException {

		// Skip if the element has no children.
		if(parser.isEmptyElementTag()) {
			return;
		}

		// Step through the children looking for entries.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2895).equals(name)) {
					readValues(parser, result.getItems());
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2896).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the attributes of a BaseItem object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readBaseItem(
			XmlReader parser, BaseItem result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2759).equals(name)) {
				result.setEnabled(isTrueValue(value));
			}
		}

		// Read the content.
		readElementBody(parser, result);
	}

	/**
	 * Reads a table of names and values.
	 */
	@SuppressWarnings({
			"PMD.UnusedLocalVariable",
			"PMD.TooFewBranchesForASwitchStatement",
			"PMD.CompareObjectsWithEquals",
	})
	private static void readMap(
			XmlReader parser, Map2 result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2991).equals(name)) {
				result.setKey(isTrueValue(value));
			} else if(Strings.get(2992).equals(name)) {
				result.setValue(isTrueValue(value));
			} else if(Strings.get(2993).equals(name)) {
				result.setLabel(isTrueValue(value));
			} else if(Strings.get(2994).equals(name)) {
				result.setNote(isTrueValue(value));
			} else if(Strings.get(2995).equals(name)) {
				result.setColor(parseMode(value));
			} else if(Strings.get(2996).equals(name)) {
				result.setKind(parseKind(value));
			}
		}

		// If the element is not empty, step through the children looking for entries.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2997).equals(name)) {
						readValues(parser, result.getEntries());
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2998).equals(name)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads a color with a hex threshold value.
	 */
	@SuppressWarnings({
			"PMD.UnusedLocalVariable",
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readHexValue(
			XmlReader parser, RgbWithAlpha result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2969).equals(name)) {
				parseColor(value, result);
			} else if(Strings.get(2970).equals(name)) {
				// The threshold is read as hex, so "80" becomes 128 and "FF" becomes 255.
				result.setThreshold(Integer.parseInt(value, 16));
			}
		}
	}

	/**
	 * Reads the attributes of an Rgb object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readColorAttrs(XmlReader parser, Rgb result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2950).equals(name)) {
				parseColor(value, result);
			}
		}
	}

	/**
	 * Reads an indexed item.
	 */
	private static void readIndexedObject(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the object.
		IndexedItem result = new IndexedItem();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setItemIndex(list.getEntries().size());
		// The index is the size before the add, which is the position of the new entry. For
		// example, with 3 entries already present the index becomes 3. A second entry of the same
		// kind overwrites the index, so it always points to the last one read.
		list.getEntries().add(result);
	}

	/**
	 * Reads the attributes of a Target object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readTarget(
			XmlReader parser, Target result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2928).equals(name)) {
				result.setName(isTrueValue(value));
			} else if(Strings.get(2929).equals(name)) {
				result.setKind(isTrueValue(value));
			} else if(Strings.get(2930).equals(name)) {
				result.setAction(isTrueValue(value));
			} else if(Strings.get(2931).equals(name)) {
				result.setRetry(parseMode(value));
			} else if(Strings.get(2932).equals(name)) {
				result.setMode(parseKind(value));
			}
		}

		// Read the result values.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2933).equals(name)) {
						readValues(parser, result.getChildren());
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2934).equals(name)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads the attributes of a Keyed object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readKeyed(XmlReader parser, Keyed result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2821).equals(name)) {

				// Read the key, replacing one substring with another.
				result.setKey(StringUtil.replaceAllOccurrences(
						value, Strings.get(2822), Strings.get(2823)));

			} else if(Strings.get(2824).equals(name)) {
				// The color uses the six-hex-digit format of parseColor.
				parseColor(value, result.getColor());
			}
		}
	}

	/**
	 * Reads an OptionsProfile from the configuration.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readLayer(
			XmlReader parser, OptionsProfile result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2944).equals(name)) {
				result.setEnabled(isTrueValue(value));
			} else if(Strings.get(2945).equals(name)) {
				result.setPriority(Integer.parseInt(value));
			}
		}

		// Step through the child elements.
		if(!parser.isEmptyElementTag()) {
			while(true) {

				// Get the next XML event.
				parser.nextTag();
				int event = parser.getEventType();

				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2946).equals(name)) {
						// Active reflects the last store or cache section read. Both lists keep
						// their values.
						result.setActive(true);
						readValues(parser, result.getStore());
					} else if(Strings.get(2947).equals(name)) {
						result.setActive(false);
						readValues(parser, result.getCache());
					} else if(Strings.get(2948).equals(name)) {

						// Read the common attributes.
						readElementCommon(parser, result);
					}
				}

				if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2949).equals(name)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads a ResourceHolder.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readComposite(
			XmlReader parser, ResourceHolder result) throws IOException {

		// Move to the first child element, then read the values.
		readNextStartName(parser);
		// This is the same pattern as readSection: the first child is the container that
		// readValues steps inside.
		readValues(parser, result.getStorage());
	}

	/**
	 * Reads the attributes of an Identifiers object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readIdentifiers(XmlReader parser, Identifiers result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2971).equals(name)) {
				result.setNameKey(isTrueValue(value));
			} else if(Strings.get(2972).equals(name)) {
				result.setValueKey(isTrueValue(value));
			} else if(Strings.get(2973).equals(name)) {
				result.setColor(parseMode(value));
			} else if(Strings.get(2974).equals(name)) {
				result.setKind(parseKind(value));
			} else if(Strings.get(2975).equals(name)) {
				result.setMode(isTrueValue(value));
			}
		}
	}

	/**
	 * Reads a point.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readPoint(
			XmlReader parser, Point2 result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2958).equals(name)) {
				result.setX(isTrueValue(value));
			} else if(Strings.get(2959).equals(name)) {
				result.setY(isTrueValue(value));
			}
		}

		// Read the offset values.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2960).equals(name)) {
						readValues(parser, result.getOffsets());
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2961).equals(name)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads a size.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readSize(XmlReader parser, Size result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2923).equals(name)) {
				// The scale uses parseKind, so unknown text gives 2.
				result.setScale(parseKind(value));
			}
		}
	}

	/**
	 * Reads a settings block.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readBlock(
			XmlReader parser, Settings2 result) throws IOException {

		// Step through child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2721).equals(
						name)) {
					readLabels(parser, result.getLabels());
				} else if(Strings.get(2722)
						.equals(name)) {
					readOffsets(parser, result);
				} else if(Strings.get(2723)
						.equals(name)) {
					readSize(parser, result.getSize());
				} else if(Strings.get(2724)
						.equals(name)) {
					readNote(parser, result.getNote());
				} else if(Strings.get(2725)
						.equals(name)) {
					readOffsetValue(parser, result);
				} else if(Strings.get(2726)
						.equals(name)) {
					readOffsetAttr(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2727).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the attributes of a Text object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readText(XmlReader parser, Text result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2891).equals(name)) {
				result.setKind(parseKind(value));
			} else if(Strings.get(2892).equals(name)) {
				// The value flag marks presence, so an empty value still counts as set.
				result.setHasValue(true);
				result.setValue(value);
			} else if(Strings.get(2893).equals(name)) {
				result.setMultiline(isTrueValue(value));
			}
		}
	}

	/**
	 * Reads the attributes of a Labels object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readLabels(XmlReader parser, Labels result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2731).equals(name)) {
				result.setPrimary(value);
			} else if(Strings.get(2732).equals(name)) {
				result.setSecondary(value);
			} else if(Strings.get(2733).equals(name)) {
				result.setTertiary(value);
			} else if(Strings.get(2734).equals(name)) {
				result.setQuaternary(value);
			}
		}
	}

	/**
	 * Reads the attributes of an Index object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readIndex(XmlReader parser, Index result) {

		// Mark this section as present.
		result.setEnabled(true);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2825).equals(name)) {
				result.setValue(Integer.parseInt(value));
			}
		}
	}

	/**
	 * Reads the attributes of a Glyph object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readGlyph(XmlReader parser, Glyph result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2951).equals(name)) {
				result.setNormal(isTrueValue(value));
			} else if(Strings.get(2952).equals(name)) {
				// The label and text flags mark presence, so empty text still counts as set.
				result.setHasLabel(true);
				result.setLabel(value);
			} else if(Strings.get(2953).equals(name)) {
				result.setHasText(true);
				result.setText(value);
			} else if(Strings.get(2954).equals(name)) {
				result.setHover(isTrueValue(value));
			}
		}
	}

	/**
	 * Reads an item with two value sections.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readPair(
			XmlReader parser, DefaultSettings result) throws IOException {

		// Read child elements.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2884).equals(
							name)) {
						// The flag reflects whichever of the two sections was read last.
						result.setFlagA(true);
						readValues(parser, result.getPrimarySection());
					} else if(Strings.get(2885)
							.equals(name)) {
						result.setFlagA(false);
						readValues(parser, result.getSecondarySection());
					} else if(Strings.get(2886)
							.equals(name)) {
						readElementCommon(parser, result);
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2887).equals(name)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads the root section and links it to the other parts of the session.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
			"PMD.UnusedLocalVariable",
	})
	private static void readRoot(
			XmlReader parser, SessionState result) throws IOException {

		// Get the root object.
		LogState root = result.getRoot();

		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2760).equals(
						name)) {
					readElementCommon(parser, root);
				} else if(Strings.get(2761)
						.equals(name)) {
					readWidget(parser, root);
				} else if(Strings.get(2762)
						.equals(name)) {
					readContainer(parser, root.getFooter());
				} else if(Strings.get(2763)
						.equals(name)) {
					readPanel(parser, root.getOptions());
				} else if(Strings.get(2764)
						.equals(name)) {
					readSection(parser, root.getContent());
					// Visible is set after the content has been read, and only when the content
					// element appears.
					root.setVisible(true);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				// The root is linked only to sections and rows that have already been parsed when
				// this end tag is reached. parse handles sections in document order, so anything
				// that appears after this element is not linked to the root.
				if(Strings.get(2765).equals(name)) {

					// Link the root to the other parts of the session.
					result.getCardReaderState().add(root);
					result.getLicenseState().add(root);
					result.getNetworkState().add(root);
					// Rows are linked by type. Each NamedConfig and DefaultConfig also links its
					// own settings, title and body parts, and DefaultConfig also links its
					// subtitle. Other row types that are not DetailedException, such as Tile rows,
					// are left out.
					// Both also link their MainMenu, where the activation flows look up their errors.
					for(int i = 0; i < result.getNetworkState().getRows().size(); i++) {
						Object ordinal = result.getNetworkState().getRows().get(i);
						if(ordinal instanceof NamedConfig) {
							NamedConfig config = (NamedConfig) ordinal;
							config.getSettingsTexts().add(root);
							config.getTitleSettings().add(root);
							config.getBody().add(root);
							config.getMainMenu().add(root);
						} else if(ordinal instanceof DefaultConfig) {
							DefaultConfig config = (DefaultConfig) ordinal;
							config.getSettings().add(root);
							config.getTitleSettings().add(root);
							config.getSubtitle().add(root);
							config.getBody().add(root);
							config.getMenu().add(root);
						} else if(ordinal instanceof DetailedException) {
							((DetailedException) ordinal).add(root);
						}
					}
					result.getUserProfile().add(root);
					for(int i = 0; i < result.getUserProfile().getItems().size(); i++) {
						Object ordinal = result.getUserProfile().getItems().get(i);
						if(ordinal instanceof DetailedException) {
							((DetailedException) ordinal).add(root);
						}
					}
					result.getSecurityState().add(root);
					// Every section here is cast without a type check. readBodyRefs adds only
					// AppContext and Account objects, and this class passes both as
					// DetailedException.
					for(int i = 0; i < result.getSecurityState().getSections().size(); i++) {
						((DetailedException) result.getSecurityState().getSections().get(i)).add(root);
					}
					result.getDeviceState().add(root);
					for(int i = 0; i < result.getDeviceState().getEntries().size(); i++) {
						Object ordinal = result.getDeviceState().getEntries().get(i);
						if(ordinal instanceof DetailedException) {
							((DetailedException) ordinal).add(root);
						}
					}

					// Link the root to its own options.
					result.getRoot().getOptions().add(root);

					// Stop only after the linking has run. The method returns right after the
					// root's own closing tag.
					break;
				}
			}
		}
	}

	/**
	 * Reads a Meta section.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readMeta(XmlReader parser, Meta result) throws IOException {

		// Read the sections.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2880).equals(
							name)) {

						// Read the common attributes.
						readElementCommon(parser, result);
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2881).equals(name)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads the attributes and children of a PolicyConfig object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readTexture(
			XmlReader parser, PolicyConfig result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2916).equals(name)) {
				result.setSettings(isTrueValue(value));
			} else if(Strings.get(2917).equals(name)) {
				result.setOptions(isTrueValue(value));
			}
		}

		// Read the content.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2918).equals(
							name)) {
						// The confirm flag follows the last of the two sections read.
						result.setRequireConfirm(true);
						readValues(parser, result.getSettings());
					} else if(Strings.get(2919)
							.equals(name)) {
						result.setRequireConfirm(false);
						readValues(parser, result.getOptions());
					} else if(Strings.get(2920)
							.equals(name)) {
						readElementCommon(parser, result);
					} else if(Strings.get(2934).equals(name)) {
						readTarget(parser, result.getSettings());
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2921).equals(name)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads the attributes of a ThemeConfig object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readStyleRef(XmlReader parser, ThemeConfig result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2962).equals(name)) {
				result.setFontFamily(value);
			}
		}
	}

	/**
	 * Reads a column.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readColumn(
			XmlReader parser, Column result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2963).equals(name)) {
				result.setName(isTrueValue(value));
			} else if(Strings.get(2964).equals(name)) {
				result.setKind(isTrueValue(value));
			}
		}

		// If the element is not empty, step through the children looking for results.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2965).equals(
							name)) {
						// The header flag follows the last of the header and rows sections read.
						result.setHasHeader(true);
						readValues(parser, result.getHeader());
					} else if(Strings.get(2966)
							.equals(name)) {
						result.setHasHeader(false);
						readValues(parser, result.getRows());
					} else if(Strings.get(2967)
							.equals(name)) {
						readElementCommon(parser, result);
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2968).equals(name)) {
						break;
					}
				}
			}
		}

	}

	/**
	 * Reads the attributes of a Note object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readNote(XmlReader parser, Note result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2740).equals(name)) {
				result.setText(value);
			}
		}
	}

	/**
	 * Reads a row from the configuration.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
			"PMD.CompareObjectsWithEquals",
	})
	private static void readRow(
			XmlReader parser, LicenseInfo result) throws IOException {

		// Create the item.
		DefaultConfig item = new DefaultConfig();

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(3027).equals(name)) {
				item.setId(value);
			}
		}

		// Read child elements.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(3028).equals(
							name)) {
						readLinkAttributes(parser, item.getDomain());
					} else if(Strings.get(3029)
							.equals(name)) {
						// The owner is set before readPair, and again for each part, so every part
						// of the row refers to this LicenseInfo. The row is added to the list even
						// when the element is empty.
						item.getSettings().setOwner(result);
						readPair(parser, item.getSettings());
					} else if(Strings.get(3030)
							.equals(name)) {
						item.getTitleSettings().setOwner(result);
						readPair(parser, item.getTitleSettings());
					} else if(Strings.get(3031)
							.equals(name)) {
						item.getSubtitle().setOwner(result);
						readPair(parser, item.getSubtitle());
					} else if(Strings.get(3032)
							.equals(name)) {
						item.setHasBody(true);
						item.getBody().setOwner(result);
						readPair(parser, item.getBody());
					} else if(Strings.get(2921).equals(name)) {
						// The view state and profile elements, named as their readers end them.
						readTexture(parser, item.getViewState());
					} else if(Strings.get(2949).equals(name)) {
						readLayer(parser, item.getProfile());
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(3033).equals(name)) {
						break;
					}
				}
			}
		}

		// Add this item to the list.
		result.getRows().add(item);
	}

	/**
	 * Reads the attributes of an Offset object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readOffset(XmlReader parser, Offset result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2736).equals(name)) {
				result.setX(Integer.parseInt(value));
			} else if(Strings.get(2737).equals(name)) {
				result.setY(Integer.parseInt(value));
			}
		}
	}

	/**
	 * Reads a number.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readNumber(XmlReader parser, TransformMatrix result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2922).equals(name)) {
				result.setScaleX(Double.parseDouble(value));
			}
		}
	}

	/**
	 * Reads a placeholder.
	 */
	private static void readPlaceholder(
			XmlReader parser, Placeholder result) throws IOException {

		// Read the body.
		readElementBody(parser, result);
	}

	/**
	 * Reads an Account inside a Body section.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readBodyChild(
			XmlReader parser, Body result) throws IOException {

		// Create the entry.
		Account entry = new Account();
		// The parent is set before reading, and the entry is added to the list only after its
		// whole element has been read.
		entry.setParent(result);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(3063).equals(name)) {
				entry.setName(value);
			} else if(Strings.get(3064).equals(name)) {
				entry.setTitle(value);
			}
		}

		// Step through the children looking for elements.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(3065).equals(name)) {

						// Read the common attributes.
						readElementCommon(parser, entry);

					} else if(Strings.get(3066).equals(name)) {
						readSubItems(parser, entry);
					} else if(Strings.get(3067).equals(name)) {
						readChildren(parser, entry);
					} else if(Strings.get(3068).equals(name)) {
						readGroupChildren(parser, entry);
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(3069).equals(name)) {
						break;
					}
				}
			}
		}

		// Add this entry to the list.
		result.getSections().add(entry);
	}

	/**
	 * Reads a title.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readTitle(XmlReader parser, Title result)
			throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2713).equals(name)) {
				result.setHost(value);
			}
		}

		// Read the body.
		readElementBody(parser, result);
	}

	/**
	 * Returns true if the value is the true value.
	 */
	private static boolean isTrueValue(String value) {
		// Only an exact, case-sensitive match is true. Null and any other text are false.
		return Strings.get(2832).equals(value);
	}

	/**
	 * Parses a mode string.
	 */
	private static int parseMode(String text) {
		// Unknown text and null map to 2.
		if(Strings.get(2859).equals(text)) {
			return 1;
		} else if(Strings.get(2860).equals(text)) {
			return 0;
		}
		return 2;
	}

	/**
	 * Reads the header values of a section.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readHeader(
			XmlReader parser, AppContext result) throws IOException {

		// Move to the next tag.
		parser.nextTag();
		// A single nextTag moves exactly one tag onto the first child. Unlike readNextStartName,
		// it does not skip ahead. The section is marked as expanded even when the header holds no
		// values.
		result.setExpanded(true);

		// Read the values.
		readValues(parser, result.getHeader());
	}

	/**
	 * Reads the sub item of an Account.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readSubItems(
			XmlReader parser, Account result) throws IOException {

		// Skip if the element has no children.
		if(parser.isEmptyElementTag()) {
			return;
		}

		// Step through the children looking for the value.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2701).equals(name)) {

					// Read this value.
					result.setSubItem(new ActivationResult());
					// Each matching child creates a new sub item, replacing any earlier one,
					// including one filled by readGroupItems.
					readValue(parser, result.getSubItem());
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2702).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the vertices of a range.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readRangeItems(
			XmlReader parser, Range result) throws IOException {

		// Step through the elements looking for vertices.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2815).equals(
						name)) {

					// Create the item.
					Vertex item =
							new Vertex();

					// Read the attributes.
					for(int i = 0; i < parser.getAttributeCount(); i++) {

						// Get the attribute name and value.
						String attrName =
								parser.getAttributeName(i);
						String attrValue =
								parser.getAttributeValue(i);

						if(Strings.get(2816).equals(
								attrName)) {
							// Double.parseDouble accepts forms such as "1.5" and "1e3". Invalid
							// text throws NumberFormatException.
							item.setX(
									Double.parseDouble(attrValue));
						} else if(Strings.get(2817)
								.equals(attrName)) {
							item.setY(
									Double.parseDouble(attrValue));
						} else if(Strings.get(2818)
								.equals(attrName)) {
							item.setWidth(
									Double.parseDouble(attrValue));
						} else if(Strings.get(2819)
								.equals(attrName)) {
							item.setHeight(
									Double.parseDouble(attrValue));
						}
					}

					// Add this item to the list.
					result.getPoints().add(item);

				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2820).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a LaunchRecord item of a group.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readGroupBody(
			XmlReader parser, PendingRequest result) throws IOException {

		// Create the item with its parent reference set.
		LaunchRecord item = new LaunchRecord();
		// The item is created with its parent, then added to the group after its content has been
		// read.
		item.setParent(result);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(3055).equals(name)) {
				item.setName(value);
			} else if(Strings.get(3056).equals(name)) {
				// The count flag marks that the attribute was present, even when it is 0.
				item.setHasCount(true);
				item.setCount(Integer.parseInt(value));
			} else if(Strings.get(3057).equals(name)) {
				item.setCollapsed(isTrueValue(value));
			} else if(Strings.get(3058).equals(name)) {
				item.setBorder(parseShape(value));
			}
		}

		// Step through the elements looking for results.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(3059).equals(name)) {

						// Read the style.
						readStyle(parser, item);

					} else if(Strings.get(3060)
							.equals(name)) {
						readStyleRef(parser, item.getStyle());
					} else if(Strings.get(3061)
							.equals(name)) {

						// Read the common attributes.
						readElementCommon(parser, item);
					} else if(Strings.get(2845).equals(name)) {
						// The function's configuration, named as its reader ends it (its request value's end).
						readFilter(parser, item.getConfig());
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(3062).equals(name)) {
						break;
					}
				}
			}
		}

		// Add the item to the list.
		result.getItems().add(item);
	}

	/**
	 * Reads the label and values of a LogState object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readWidgetName(
			XmlReader parser, LogState widget) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2790).equals(name)) {
				widget.setLabel(value);
			}
		}

		// Step through the child elements.
		while(true) {

			// Get the next XML event.
			parser.nextTag();
			int event = parser.getEventType();

			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2791).equals(name)) {

					// Read the values.
					readValues(parser, widget.getValues());
				}
			}

			if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2792).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the first child of an element if it has one.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readElementBody(
			XmlReader parser, DetailedException result) throws IOException {

		// Skip if there are no children.
		if(parser.isEmptyElementTag() || !hasChildElement(parser)) {
			// Because of the short-circuit, hasChildElement is not called on an empty tag, so the
			// parser stays where it was. Otherwise hasChildElement has already moved onto the
			// first child, so readElementCommon reads that child's attributes, not this element's.
			return;
		}

		// Read the common section.
		readElementCommon(parser, result);
	}

	/**
	 * Reads one entry of a slot.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readSlotChildren(
			XmlReader parser, DetailedException result, int type) {

		// Read the attributes.
		String primary = null;
		String key = null;
		String name = null;
		String value = null;
		String link = null;
		String label = null;
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String attrName = parser.getAttributeName(i);
			String attrValue = parser.getAttributeValue(i);

			if(Strings.get(2863).equals(attrName)) {
				primary = attrValue;
			} else if(Strings.get(2864).equals(attrName)) {
				// The key and the name go through the same substring replacement. The primary, the
				// value and the label are kept as written.
				key = StringUtil.replaceAllOccurrences(
						attrValue, Strings.get(2866),
						Strings.get(2865));
			} else if(Strings.get(2867).equals(attrName)) {
				name = StringUtil.replaceAllOccurrences(
						attrValue, Strings.get(2866),
						Strings.get(2865));
			} else if(Strings.get(2868).equals(attrName)) {
				value = attrValue;
			} else if(Strings.get(2869).equals(attrName)) {
				label = attrValue;
			} else if(Strings.get(2870).equals(attrName)) {

				// Save the name of the linked settings for later.
				link = attrValue;
			}
		}

		// Store this entry.
		switch(type) {
		// The slot type decides which attributes are used. Types 0, 2 and 4 take the primary and
		// the key, type 1 takes only the primary, and type 3 takes the primary, the name and the
		// value. Any other type stores nothing.
		case 0:
			result.setPair(primary, key);
			break;
		case 1:
			result.setSingle(primary);
			break;
		case 2:
			result.setEntry(primary, key);
			break;
		case 3:
			result.setValue(primary, name, value);
			break;
		case 4:
			result.setKeyedValue(primary, key);
			break;
		case 5:
			// For type 5, the server name is changed only when a key attribute is present. The
			// user name is always set, and becomes null when there is no label attribute.
			if(key != null) {
				result.getDomain().setServerName(key);
			}
			result.getDomain().setUserName(label);
			break;
		default:
			break;
		}

		// Save the link for later.
		if(link != null) {
			// This runs after the entry has been stored, so getSingleFor, getNameFor and
			// getValueFor can find the entry for this primary. Types 0 and 2 never record a link,
			// even when the link attribute is present.
			switch(type) {
			case 1:
				addPendingLink(link, result.getSingleFor(primary).getStyle());
				break;
			case 3:
				addPendingLink(link, result.getNameFor(primary).getSession());
				break;
			case 4:
				addPendingLink(link, result.getValueFor(primary).getSession());
				break;
			case 5:
				addPendingLink(link, result.getDomain().getSession());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads a text entry.
	 */
	private static void readTextEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		TextEntry result = new TextEntry();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setTextIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads a list of offsets.
	 */
	@SuppressWarnings({
			"PMD.UnusedLocalVariable",
	})
	private static void readOffsets(
			XmlReader parser, Settings2 result) throws IOException {

		// Step through child elements.
		int index = 0;
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {

				// Read the item.
				Offset entry = new Offset();
				readOffset(parser, entry);
				// Existing positions are replaced rather than appended, in document order from
				// index 0. Every start tag counts, whatever its name. The entries list must
				// already hold at least as many elements as there are offsets, or List.set throws
				// IndexOutOfBoundsException.
				result.getEntries().set(index, entry);
				index++;

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2739).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the attributes of the root element.
	 */
	@SuppressWarnings({
			"PMD.UnusedLocalVariable",
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readRootInfo(
			XmlReader parser, SessionState result) throws IOException {

		// Move to the second start element.
		readNextStartName(parser);
		// Two calls are made because the wanted attributes are on the second start element, not
		// the document element.
		readNextStartName(parser);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			// Attributes that are not listed keep the defaults of SessionState.
			if(Strings.get(2999).equals(name)) {
				result.setSerialNumber(value);
			} else if(Strings.get(3000).equals(name)) {
				result.setPassword(value);
			} else if(Strings.get(3001).equals(name)) {
				result.setChallenge(value);
			}
		}
	}

	/**
	 * Reads the named ConnectionSettings of a ThemeConfig object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readStyleRefs(
			XmlReader parser, ThemeConfig result) throws IOException {

		// Read the names of the settings to use.
		String normalIcon = null;
		String borderIcon = null;
		String highlightIcon = null;
		String pressedIcon = null;
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2976).equals(name)) {
				normalIcon = value;
			} else if(Strings.get(2977).equals(name)) {
				borderIcon = value;
			} else if(Strings.get(2978).equals(name)) {
				highlightIcon = value;
			} else if(Strings.get(2979).equals(name)) {
				pressedIcon = value;
			}
		}

		// Read the named settings.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			// Every start tag in this block is read as one named settings entry, whatever its
			// name.
			if(event == START_TAG) {

				// Read this entry.
				ConnectionSettings entry =
						new ConnectionSettings();
				String entryName = null;
				for(int i = 0; i < parser.getAttributeCount(); i++) {

					// Get the attribute name and value.
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);

					if(Strings.get(2980).equals(attrName)) {
						entryName = attrValue;
					} else if(Strings.get(2981).equals(attrName)) {
						entry.setServerName(attrValue);
					} else if(Strings.get(2982).equals(attrName)) {
						// An invalid number throws NumberFormatException, and parse reports it as
						// an ActivationException.
						entry.setRetryCount(Integer.parseInt(attrValue));
					} else if(Strings.get(2983).equals(attrName)) {
						entry.setSecure(isTrueValue(attrValue));
					} else if(Strings.get(2984).equals(attrName)) {
						entry.setVerbose(isTrueValue(attrValue));
					} else if(Strings.get(2985).equals(attrName)) {
						entry.setEnabled(isTrueValue(attrValue));
					} else if(Strings.get(2986).equals(attrName)) {
						if(Strings.get(2987).equals(
								attrValue)) {
							// The two known names give a key length of 4 or 8. Any other text
							// gives 1.
							entry.setKeyLength(4);
						} else if(Strings.get(2988)
								.equals(attrValue)) {
							entry.setKeyLength(8);
						} else {
							entry.setKeyLength(1);
						}
					} else if(Strings.get(2989).equals(attrName)) {
						// The credentials use the same six-hex-digit format as parseColor.
						parseColor(attrValue, entry.getCredentials());
					}
				}

				// Save these settings by name.
				settingsByName.put(entryName, entry);
			}

			// Icons are resolved here, at the closing tag, and not through resolveLinks. So an
			// icon name must match settings read earlier in this document. An unknown name sets
			// the icon to null.
			if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2990).equals(name)) {
					if(normalIcon != null) {
						result.setNormalIcon(
								settingsByName.get(normalIcon));
					}
					if(borderIcon != null) {
						result.setBorderIcon(
								settingsByName.get(borderIcon));
					}
					if(highlightIcon != null) {
						result.setHighlightIcon(
								settingsByName.get(highlightIcon));
					}
					if(pressedIcon != null) {
						result.setPressedIcon(
								settingsByName.get(pressedIcon));
					}
					break;
				}
			}
		}
	}

	/**
	 * Reads the attributes and children of a LicenseInfo object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readNamedRow(
			XmlReader parser, LicenseInfo result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(3002).equals(name)) {
				result.setTitle(value);
			} else if(Strings.get(3003).equals(name)) {
				result.setName(value);
			} else if(Strings.get(3004).equals(name)) {
				result.setLocked(isTrueValue(value));
			} else if(Strings.get(3005).equals(name)) {
				result.setMode(isTrueValue(value));
			} else if(Strings.get(3006).equals(name)) {
				result.setAlign(isTrueValue(value));
			} else if(Strings.get(3007).equals(name)) {
				result.setLabel(value);
			}
		}

		// Read child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(3008).equals(
						name)) {
					readElementCommon(parser, result);
				} else if(Strings.get(3009)
						.equals(name)) {
					readRowChildren(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(3010).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a pivot value.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readNumberValue(
			XmlReader parser, TransformMatrix result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2833).equals(name)) {
				result.setPivotX(Double.parseDouble(value));
			}
		}
	}

	/**
	 * Reads the content of a Body section.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readBodyContent(
			XmlReader parser, Body result) throws IOException {

		// Mark this section as present.
		result.setEnabled(true);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(3043).equals(name)) {
				result.setCollapsed(isTrueValue(value));
			}
		}

		// Read child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(3044).equals(
						name)) {
					readElementCommon(parser, result);
				} else if(Strings.get(3045)
						.equals(name)) {
					readBodyTail(parser, result);
				} else if(Strings.get(3046)
						.equals(name)) {
					readBodyRefs(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(3047).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Returns true if the current element has children.
	 */
	private static boolean hasChildElement(XmlReader parser)
			throws IOException {

		// Get the current element name.
		String cur = parser.getName();

		// Get the next tag.
		parser.nextTag();
		// This call moves the parser one tag forward, and the caller continues from that new
		// position. If the element has a child, the parser now sits on the child's start tag. If
		// it has none, it sits on this element's own end tag. A child with the same name as its
		// parent counts as no child.
		String next = parser.getName();

		// Return true if the next tag belongs to another element.
		return !(cur.equals(next));
	}

	/**
	 * Parses the align value.
	 */
	private static int parseAlign(String value) {
		// Unknown text and null map to 1.
		if(Strings.get(2871).equals(value)) {
			return 2;
		} else if(Strings.get(2872).equals(value)) {
			return 3;
		}
		return 1;
	}

	/**
	 * Reads the footer values of a section.
	 */
	private static void readFooter(
			XmlReader parser, AppContext result) throws IOException {

		// Move to the first child element, then read the values.
		readNextStartName(parser);
		// This is the same pattern as readSection, but the values go into the footer list.
		readValues(parser, result.getFooterValues());
	}

	/**
	 * Reads the items of an Account.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readGroupItems(
			XmlReader parser, Account result) throws IOException {

		// Mark this section as present.
		result.setHasItems(true);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2714).equals(name)) {
				result.setRequired(isTrueValue(value));
			}
		}

		// Skip if there are no children.
		if(parser.isEmptyElementTag()) {
			return;
		}

		// Step through the elements looking for the value.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				// Unlike readSubItems, this fills the existing sub item instead of creating a new
				// one. Its result therefore depends on the order of the two elements.
				if(Strings.get(2715).equals(name)) {

					// Read the value.
					readValue(parser, result.getSubItem());
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2716).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads an Account item of a group.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readContainerGroup(
			XmlReader parser, PendingRequest result) throws IOException {

		// Create the item with its parent reference set.
		Account item = new Account();
		item.setParent(result);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2703).equals(name)) {
				item.setName(value);
			} else if(Strings.get(2704).equals(name)) {
				item.setKind(parseKind(value));
			} else if(Strings.get(2705).equals(name)) {
				// The value flag marks presence, so an empty value still counts as set.
				item.setHasValue(true);
				item.setValue(value);
			} else if(Strings.get(2706).equals(name)) {
				item.setIndex(Integer.parseInt(value));
			} else if(Strings.get(2707).equals(name)) {
				item.setEditable(isTrueValue(value));
			}
		}

		// Step through the elements looking for results.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(2708).equals(name)) {

						// Read the items.
						readGroupItems(parser, item);

					} else if(Strings.get(2709).equals(name)) {

						// Read common attributes.
						readElementCommon(parser, item);
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(2710).equals(name)) {
						break;
					}
				}
			}
		}

		// Add the item to the list.
		result.getItems().add(item);
	}

	/**
	 * Reads a counter entry.
	 */
	private static void readCounter(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		FallbackError result = new FallbackError();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setCounterIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads the page policy of a Settings2 object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readOffsetAttr(
			XmlReader parser, Settings2 result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2738).equals(name)) {
				result.setPagePolicy(isTrueValue(value));
			}
		}
	}

	/**
	 * Reads the colors of a theme.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readStyleColors(
			XmlReader parser, ThemeConfig result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2955).equals(name)) {
				parseColor(value, result.getBorderColor());
			} else if(Strings.get(2956).equals(name)) {
				parseColor(value, result.getHoverColor());
			} else if(Strings.get(2957).equals(name)) {
				// The threshold is hex, as in readHexValue. The hover color is set by parseColor
				// on its own attribute, so the order of the two attributes on the element does not
				// matter.
				result.getHoverColor().setThreshold(Integer.parseInt(value, 16));
			}
		}
	}

	/**
	 * Reads a tile from the configuration.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readTile(
			XmlReader parser, LicenseInfo result) throws IOException {

		// Create the tile.
		Tile tile = new Tile();

		// Read the children unless the element is empty.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(3034).equals(
							name)) {
						// Tile parts get no owner, unlike the parts of readRow and
						// readNamedRowEntry.
						readLinkAttributes(parser, tile.getDomain());
					} else if(Strings.get(3035)
							.equals(name)) {
						readPair(parser, tile.getBody());
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(3036).equals(name)) {
						break;
					}
				}
			}
		}

		// Add this tile to the list.
		result.getRows().add(tile);
	}

	/**
	 * Reads a skew value and its format.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readNumberUnits(
			XmlReader parser, TransformMatrix result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2873).equals(name)) {
				result.setSkewX(Double.parseDouble(value));
			} else if(Strings.get(2874).equals(name)) {
				result.setFormat(value);
			}
		}
	}

	/**
	 * Reads a section inside a Body.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readBodyGroup(
			XmlReader parser, Body result) throws IOException {

		// Create a section with its parent reference set.
		AppContext item = new AppContext();
		// The section is added after its whole body has been read.
		item.setParent(result);

		// Read this section.
		readSectionBody(parser, item);

		// Add the section to the list.
		result.getSections().add(item);
	}

	/**
	 * Parses the kind value.
	 */
	private static int parseKind(String value) {
		// Unknown text and null map to 2.
		if(Strings.get(2846).equals(value)) {
			return 0;
		} else if(Strings.get(2847).equals(value)) {
			return 1;
		}
		return 2;
	}

	/**
	 * Reads the body of a section.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readSectionBody(
			XmlReader parser, AppContext result) throws IOException {

		// Read the section attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2802).equals(name)) {
				result.setId(value);
			} else if(Strings.get(2803).equals(name)) {
				result.setDepth(Integer.parseInt(value));
			} else if(Strings.get(2804).equals(name)) {
				result.setSpan(Integer.parseInt(value));
			} else if(Strings.get(2805).equals(name)) {
				result.setLeft(isTrueValue(value));
			} else if(Strings.get(2806).equals(name)) {
				result.setTop(isTrueValue(value));
			} else if(Strings.get(2807).equals(name)) {
				result.setRight(isTrueValue(value));
			} else if(Strings.get(2808).equals(name)) {
				result.setBottom(isTrueValue(value));
			} else if(Strings.get(2809).equals(name)) {
				result.setCaption(value);
			}
		}

		// Skip if there are no children.
		if(parser.isEmptyElementTag()) {
			return;
		}

		// Read child elements.
		while(true) {

			// Get the next XML event.
			parser.nextTag();
			int event = parser.getEventType();

			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2810).equals(
						name)) {
					readFooter(parser, result);
				} else if(Strings.get(2811)
						.equals(name)) {
					readSection(parser, result);
				} else if(Strings.get(2812)
						.equals(name)) {
					readHeader(parser, result);
				} else if(Strings.get(2813)
						.equals(name)) {

					// Read the common attributes.
					readElementCommon(parser, result);
				}
			}

			if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2814).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the group value of an Account.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readGroupChildren(
			XmlReader parser, Account result) throws IOException {

		// Skip if the element has no children.
		if(parser.isEmptyElementTag()) {
			return;
		}

		// Step through the elements looking for the value.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2692).equals(name)) {

					// Read this value.
					result.setGroupValue(new ActivationResult());
					// The last matching child wins, as in readChildren.
					readValue(parser, result.getGroupValue());
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2693).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a section item of a group.
	 */
	private static void readContainer(
			XmlReader parser, PendingRequest result) throws IOException {

		// Create a section with its parent reference set.
		AppContext item = new AppContext();
		// The revision is set to the size before the add, which is this section's position in the
		// items list. A later section overwrites it.
		item.setParent(result);

		// Read this section.
		readSectionBody(parser, item);

		// Save the position of this section in the list.
		result.setRevision(result.getItems().size());

		// Add the item to the list.
		result.getItems().add(item);
	}

	/**
	 * Reads an IndexedEntry.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readStringList(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2717).equals(name)) {
				list.setExpanded(isTrueValue(value));
			}
		}

		// Read child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2718).equals(
						name)) {
					readElementCommon(parser, list);
				} else if(Strings.get(2719)
						.equals(name)) {
					readChildList(parser, list);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2720).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the secondary flag of a Settings2 object.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readOffsetValue(
			XmlReader parser, Settings2 result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2735).equals(name)) {
				result.setSecondary(isTrueValue(value));
			}
		}
	}

	/**
	 * Reads the styles of a theme.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readStyleMap(
			XmlReader parser, ThemeConfig result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2935).equals(name)) {
				result.setLabel(value);
			} else if(Strings.get(2936).equals(name)) {
				parseColor(value, result.getTextColor());
			}
		}

		// Read child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2937).equals(
						name)) {
					readStyleRefs(parser, result);
				} else if(Strings.get(2938)
						.equals(name)) {
					readStyleColors(parser, result);
				} else if(Strings.get(2939)
						.equals(name)) {
					readGlyph(parser, result.getShadow());
				} else if(Strings.get(2940)
						.equals(name)) {
					readIdentifiers(parser, result.getIdentifiers());
				} else if(Strings.get(2941)
						.equals(name)) {
					readText(parser, result.getFontStyle());
				} else if(Strings.get(2942)
						.equals(name)) {
					readStyleRef(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2943).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a NamedConfig row from the configuration.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readNamedRowEntry(
			XmlReader parser, LicenseInfo result) throws IOException {

		// Create the entry.
		NamedConfig item = new NamedConfig();
		item.setOwner(result);

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(3037).equals(name)) {
				item.setId(value);
			}
		}

		// Read child elements.
		if(!parser.isEmptyElementTag()) {
			while(true) {
				parser.nextTag();
				int event = parser.getEventType();
				if(event == START_TAG) {
					String name = parser.getName();
					if(Strings.get(3038).equals(
							name)) {
						readLinkAttributes(parser, item.getDomain());
					} else if(Strings.get(3039)
							.equals(name)) {
						// This follows the same order as readRow: owner first, then contents.
						// NamedConfig has no subtitle part.
						item.getSettingsTexts().setOwner(result);
						readPair(parser, item.getSettingsTexts());
					} else if(Strings.get(3040)
							.equals(name)) {
						item.getTitleSettings().setOwner(result);
						readPair(parser, item.getTitleSettings());
					} else if(Strings.get(3041)
							.equals(name)) {
						item.getBody().setOwner(result);
						item.setHasBody(true);
						readPair(parser, item.getBody());
					} else if(Strings.get(2968).equals(name)) {
						// The activation settings column, named as its reader ends it.
						readColumn(parser, item.getSettings());
					}

				} else if(event == END_TAG) {
					String name = parser.getName();
					if(Strings.get(3042).equals(name)) {
						break;
					}
				}
			}
		}

		// Add this item to the list.
		result.getRows().add(item);
	}

	/**
	 * Reads a vertical scale value.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readScale(
			XmlReader parser, TransformMatrix result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2848).equals(name)) {
				result.setScaleY(Double.parseDouble(value));
			}
		}
	}

	/**
	 * Reads the page of a Body section.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readBodyTail(
			XmlReader parser, Body result) throws IOException {

		// Move to the next tag, then read the page.
		parser.nextTag();
		// The page attributes are read from the tag after the current one, not from this element.
		readField(parser, result.getPage());
	}

	/**
	 * Parses the shape value.
	 */
	private static int parseShape(String value) {
		// Unknown text and null map to 1.
		if(Strings.get(2826).equals(value)) {
			return 2;
		} else if(Strings.get(2827).equals(value)) {
			return 0;
		}
		return 1;
	}

	/**
	 * Reads a color entry of a group.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readGroupColors(
			XmlReader parser, PendingRequest result) {

		// Create the entry.
		ColorEntry item = new ColorEntry();

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2711).equals(name)) {
				parseColor(value, item.getColor());
			} else if(Strings.get(2712).equals(name)) {
				// The threshold is parsed as hex; "40" gives 64.
				item.getColor().setThreshold(Integer.parseInt(value, 16));
			}
		}

		// Add this entry to the list.
		result.getItems().add(item);
	}

	/**
	 * Reads the entries of an IndexedEntry.
	 */
	private static void readChildList(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Step through the elements looking for entries.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2744).equals(
						name)) {
					readListEntry(parser, list);
				} else if(Strings.get(2745)
						.equals(name)) {
					readBoolEntry(parser, list);
				} else if(Strings.get(2746)
						.equals(name)) {
					// Choice and pair entries are added only at their own closing tag.
					readChoice(parser, list);
				} else if(Strings.get(2747)
						.equals(name)) {
					readNameEntry(parser, list);
				} else if(Strings.get(2748)
						.equals(name)) {
					readMapEntry(parser, list);
				} else if(Strings.get(2749)
						.equals(name)) {
					readCounter(parser, list);
				} else if(Strings.get(2750)
						.equals(name)) {
					readIndexedObject(parser, list);
				} else if(Strings.get(2751)
						.equals(name)) {
					readNoteEntry(parser, list);
				} else if(Strings.get(2752)
						.equals(name)) {
					readMarkEntry(parser, list);
				} else if(Strings.get(2753)
						.equals(name)) {
					readPairEntry(parser, list);
				} else if(Strings.get(2754)
						.equals(name)) {
					readGroupEntry(parser, list);
				} else if(Strings.get(2755)
						.equals(name)) {
					readKeyEntry(parser, list);
				} else if(Strings.get(2756)
						.equals(name)) {

					// Read this nested resource.
					ResourceHolder ordinal = new ResourceHolder();
					readComposite(parser, ordinal);
					// Nested resources and placeholders are added to the list without setting any
					// of the list's index fields.
					list.getEntries().add(ordinal);

				} else if(Strings.get(2757)
						.equals(name)) {

					// Read this nested placeholder.
					Placeholder ordinal = new Placeholder();
					readPlaceholder(parser, ordinal);
					list.getEntries().add(ordinal);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2758).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the rows of a LicenseInfo.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readRowChildren(
			XmlReader parser, LicenseInfo result) throws IOException {

		// Step through the elements looking for rows.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(3018).equals(name)) {
					readRow(parser, result);
				} else if(Strings.get(3019).equals(name)) {
					readNamedRowEntry(parser, result);
				} else if(Strings.get(3020).equals(name)) {
					readTile(parser, result);
				} else if(Strings.get(3021).equals(name)) {

					// Read this nested resource.
					ResourceHolder ordinal = new ResourceHolder();
					readComposite(parser, ordinal);
					// As in readChildList, these rows are added without owners or links to the
					// root.
					result.getRows().add(ordinal);

				} else if(Strings.get(3022).equals(name)) {

					// Read this nested placeholder.
					Placeholder ordinal = new Placeholder();
					readPlaceholder(parser, ordinal);
					result.getRows().add(ordinal);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(3023).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a shear value and its label.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readDecimal(
			XmlReader parser, TransformMatrix result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2861).equals(name)) {
				result.setShear(Double.parseDouble(value));
			} else if(Strings.get(2862).equals(name)) {
				result.setLabel(value);
			}
		}
	}

	/**
	 * Reads the sections and accounts of a Body.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readBodyRefs(
			XmlReader parser, Body result) throws IOException {

		// Read the title attribute.
		String attrValue = parser.getAttributeValue(null,
				Strings.get(3051));
		// The title changes only when the attribute is present; otherwise the earlier title is
		// kept.
		if(attrValue != null) {
			result.setTitle(attrValue);
		}

		// Read child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				// This uses two separate checks rather than an else-if; each start tag matches at
				// most one name.
				if(Strings.get(3052).equals(
						name)) {
					readBodyGroup(parser, result);
				}
				if(Strings.get(3053).equals(
						name)) {
					readBodyChild(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(3054).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads the items of a group.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readGroupValues(
			XmlReader parser, PendingRequest result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2684).equals(name)) {
				result.setName(value);
			}
		}

		// Read child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2685).equals(
						name)) {
					readGroupBody(parser, result);
				} else if(Strings.get(2686)
						.equals(name)) {
					readContainer(parser, result);
				} else if(Strings.get(2687)
						.equals(name)) {
					readContainerGroup(parser, result);
				} else if(Strings.get(2688)
						.equals(name)) {
					readGroupColors(parser, result);
				} else if(Strings.get(2689)
						.equals(name)) {

					// Read this nested resource.
					ResourceHolder item = new ResourceHolder();
					readComposite(parser, item);
					result.getItems().add(item);

				} else if(Strings.get(2690)
						.equals(name)) {

					// Read the nested placeholder.
					Placeholder item = new Placeholder();
					readPlaceholder(parser, item);
					result.getItems().add(item);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2691).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a list entry.
	 */
	private static void readListEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		ListEntry result = new ListEntry();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setListIndex(list.getEntries().size());
		// This is the same index rule as readIndexedObject: the size before the add is the new
		// entry's position.
		list.getEntries().add(result);
	}

	/**
	 * Reads a vertical offset and its children.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readAmount(
			XmlReader parser, TransformMatrix result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2924).equals(name)) {
				result.setOffsetY(Double.parseDouble(value));
			}
		}

		// Read the child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2925).equals(
						name)) {
					readFactor(parser, result);
				} else if(Strings.get(2926)
						.equals(name)) {
					readNumberValue(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2927).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a boolean entry.
	 */
	private static void readBoolEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry and read its value if present.
		BoolEntry result = new BoolEntry();
		// hasChildElement leaves the parser on the child, so readValue reads the child element
		// into the existing value object. An empty tag or one without children leaves the value
		// unchanged.
		if(!parser.isEmptyElementTag() && hasChildElement(parser)) {
			readValue(parser, result.getValue());
		}

		// Add this entry to the list.
		list.setBoolIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads a transform.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readRatio(
			XmlReader parser, TransformMatrix result) throws IOException {

		// Mark this object as present.
		result.setVisible(true);

		// Read the child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2828).equals(
						name)) {
					readSpan(parser, result);
				} else if(Strings.get(2829)
						.equals(name)) {
					readAmount(parser, result);
				} else if(Strings.get(2830)
						.equals(name)) {
					readOffsetSpan(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2831).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a choice entry.
	 */
	private static void readChoice(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		ChoiceEntry result = new ChoiceEntry();

		// Step through the elements looking for values.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2766).equals(
						name)) {
					readValues(parser, result.getValues());
				} else if(Strings.get(2767)
						.equals(name)) {
					readElementCommon(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2768).equals(name)) {

					// Add this entry to the list.
					list.setChoiceIndex(list.getEntries().size());
					// The entry is added and indexed only at its closing tag, so it already holds
					// all its values and common attributes.
					list.getEntries().add(result);
					break;
				}
			}
		}
	}

	/**
	 * Reads a translation value and its unit.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readWeight(
			XmlReader parser, TransformMatrix result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2888).equals(name)) {
				result.setTranslateX(Double.parseDouble(value));
			} else if(Strings.get(2889).equals(name)) {
				result.setUnit(value);
			}
		}
	}

	/**
	 * Reads an integer entry.
	 */
	private static void readIntEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		IntEntry result = new IntEntry();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setIntIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads a rotation value.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readFactor(
			XmlReader parser, TransformMatrix result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2894).equals(name)) {
				result.setRotation(Double.parseDouble(value));
			}
		}
	}

	/**
	 * Reads a group of entries.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readGroupEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Skip if the element is empty.
		if(parser.isEmptyElementTag()) {
			// An empty tag returns here, so the loop never waits for a closing tag.
			return;
		}

		// Step through the child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2728).equals(
						name)) {
					readIntEntry(parser, list);
				} else if(Strings.get(2729)
						.equals(name)) {
					readTextEntry(parser, list);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2730).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a depth scale and its children.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readSpan(
			XmlReader parser, TransformMatrix result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2897).equals(name)) {
				result.setScaleZ(Double.parseDouble(value));
			}
		}

		// Read the sub-elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2898).equals(
						name)) {
					readNumber(parser, result);
				} else if(Strings.get(2899)
						.equals(name)) {
					readDecimal(parser, result);
				} else if(Strings.get(2900)
						.equals(name)) {
					readLimit(parser, result);
				} else if(Strings.get(2901)
						.equals(name)) {
					readNumberUnits(parser, result);
				} else if(Strings.get(2902)
						.equals(name)) {
					readWeight(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2903).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a key entry.
	 */
	private static void readKeyEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		DetailedException result = new DetailedException();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setKeyIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads a vertical skew value and its style.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
	})
	private static void readLimit(
			XmlReader parser, TransformMatrix result) {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2882).equals(name)) {
				result.setSkewY(Double.parseDouble(value));
			} else if(Strings.get(2883).equals(name)) {
				result.setStyle(value);
			}
		}
	}

	/**
	 * Reads a mark entry.
	 */
	private static void readMarkEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		MarkEntry result = new MarkEntry();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setMarkIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads a horizontal offset and its children.
	 */
	@SuppressWarnings({
			"PMD.TooFewBranchesForASwitchStatement",
			"PMD.AvoidDeeplyNestedIfStmts",
	})
	private static void readOffsetSpan(
			XmlReader parser, TransformMatrix result) throws IOException {

		// Read the attributes.
		for(int i = 0; i < parser.getAttributeCount(); i++) {

			// Get the attribute name and value.
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);

			if(Strings.get(2836).equals(name)) {
				result.setOffsetX(Double.parseDouble(value));
			}
		}

		// Read the child elements.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2837).equals(
						name)) {
					readScale(parser, result);
				}
			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2838).equals(name)) {
					break;
				}
			}
		}
	}

	/**
	 * Reads a map entry.
	 */
	private static void readMapEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		MapEntry result = new MapEntry();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setMapIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads a name entry.
	 */
	private static void readNameEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		NameEntry result = new NameEntry();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setNameIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads a note entry.
	 */
	private static void readNoteEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the object.
		NoteEntry result = new NoteEntry();
		readElementBody(parser, result);

		// Add this entry to the list.
		list.setNoteIndex(list.getEntries().size());
		list.getEntries().add(result);
	}

	/**
	 * Reads a pair entry.
	 */
	private static void readPairEntry(
			XmlReader parser, IndexedEntry list) throws IOException {

		// Create the entry.
		PairEntry result = new PairEntry();

		// Step through the elements looking for values.
		while(true) {
			parser.nextTag();
			int event = parser.getEventType();
			if(event == START_TAG) {
				String name = parser.getName();
				if(Strings.get(2793).equals(name)) {
					readValues(parser, result.getValues());
				} else if(Strings.get(2794).equals(name)) {
					readElementCommon(parser, result);
				}

			} else if(event == END_TAG) {
				String name = parser.getName();
				if(Strings.get(2795).equals(name)) {

					// Add this entry to the list.
					list.setPairIndex(list.getEntries().size());
					// As in readChoice, the entry is added at its closing tag, and the index
					// records its position.
					list.getEntries().add(result);
					break;
				}
			}
		}
	}
}
