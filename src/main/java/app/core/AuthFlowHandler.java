/*
 * Runs one catalog record's activation. The constructor binds the record for a slot. View codes
 * arriving at onCodeReceived are routed by screen id (6, 17, 18) to handleDefaultCode, executeStep
 * and handleAltCode, and any ActivationException becomes an error page. runAuthentication gathers
 * the record's data fields from autolaunch storage, scanned data or view inputs, checks their
 * lengths against PinPolicy, may obtain a secret through AuthService or a PIN dialog, and builds a
 * result with CipherOps. That result either goes to an edit page for review, with response and
 * fields kept in ObjectStore for a later code 10, or through dispatchResult to a handoff task or
 * SetupFlowController. The handoffStarted and authFailed flags decide which path
 * recoverFromFailure takes later.
 */
package app.core;

import java.util.Hashtable;
import java.util.Map;

public class AuthFlowHandler extends BaseController {
   /**
    * Slot number given to the constructor; only getSlotIndex reads it back.
    */
   private int slotIndex;
   /**
    * Catalog record at slotIndex in the active bundle. Its tag selects the session entry whose
    * size is the field count used throughout this class.
    */
   private LaunchRecord card;
   /**
    * Set once dispatchResult hands off to ErrorMessageTask; recoverFromFailure then closes and
    * proceeds just as it does on screen 17.
    */
   private boolean handoffStarted = false;
   /**
    * Set when runAuthentication catches DecodeException; on screen 0 recoverFromFailure passes its
    * negation to checkSession.
    */
   private boolean authFailed = false;

   /**
    * bindSlot runs in the constructor so card is set before any code handler or flow method reads
    * it.
    */
   public AuthFlowHandler(AppContext2 context, int slot) {
      super(context);
      this.bindSlot(context, slot);
   }

   /**
    * Handles codes on screen 17. Code 0 leaves the step and advances the setup flow. Any other
    * code parses the document in input 12 into field values, validates and stores them, then
    * either authenticates or shows the options page.
    */
   private void executeStep(int i) throws ActivationException {
      if(i == 0) {
         this.close();
         SetupFlowController.getInstance().proceed();
      } else {
         String document = this.view.getInput(12);
         // Mode comes from input 15 when that input is present, else 2.
         int mode = this.view.getInput(15) != null?Integer.parseInt(this.view.getInput(15)):2;
         DigipassMessage message = SyncManager.currentSessionOrDefault();
         // The field count is the size of the session entry for this card's tag; whether it
         // exceeds one is passed to the parser as a flag.
         byte count = message.findEntryByTag(this.card.getTag()).getSize();
         Hashtable parsed = XmlConfigParser.parseEncodedDocument(document, mode, this.card, count > 1);
         // Validation runs before the old fields are removed, so an invalid scan throws and leaves
         // earlier stored fields untouched.
         this.validateFields(parsed);
         String[] fields = new String[count];
         String singleKey = Strings.get(1177);
         // A document with the single-value key fills only fields[0] and leaves the rest null.
         // Otherwise field i comes from the key prefix + (i + 1), so with count 3 the keys ending
         // in 1, 2 and 3 are read.
         if(parsed.containsKey(singleKey)) {
            fields[0] = (String)parsed.get(singleKey);
         } else {

            for(int index = 0; index < count; ++index) {
               String prefix = Strings.get(241);
               fields[index] = (String)parsed.get(prefix + (index + 1));
            }
         }

         // Stored under the scanner origin, which runAuthentication reads when no autolaunch
         // fields exist.
         // A scan replaces the fields stored before it (the store's first match wins).
         ObjectStore.removeSessionObjects(ObjectStore.Type.DATA_FIELDS);
         ObjectStore.putSessionObject(fields, ObjectStore.Type.DATA_FIELDS, ObjectStore.Origin.SCANNER);
         // Authenticates at once only when nothing blocks it, the card needs no input and it has
         // no zero flag; otherwise the options page is shown with the scanned fields.
         if(!RuleChecks.isBlocked() && !this.card.needsInput() && !RuleChecks.hasZeroFlag(this.card)) {
            this.runAuthentication((String)null);
         } else {
            SetupFlowController.getInstance().startWorker();
            this.view.show(PageBuilder.buildOptionsPage(this.card, fields, false));
         }
      }
   }

   /**
    * Collects and length-checks the field values, optionally replaces value with a secret from
    * AuthService or the PIN dialog, then builds the result and either shows it for review or
    * dispatches it. value may be null when the caller has none.
    */
   private void runAuthentication(String value) throws ActivationException {
      String lookupKey = Strings.get(242);
      try {
         String[] fields = null;
         DigipassMessage message = SyncManager.currentSessionOrDefault();
         byte count = message.findEntryByTag(this.card.getTag()).getSize();
         // Fields stored by an autolaunch take precedence; only when none exist are values
         // assembled per style below.
         String[] entered = (String[])ObjectStore.getSessionObject(ObjectStore.Type.DATA_FIELDS, ObjectStore.Origin.AUTOLAUNCH);
         // With zero fields no values are collected or checked, and fields stays null for
         // buildResult.
         if(count > 0) {
            String[] collected = new String[count];
            String suffix = Strings.get(243);
            if(entered == null) {
               String[] scanned = (String[])ObjectStore.getSessionObject(ObjectStore.Type.DATA_FIELDS, ObjectStore.Origin.SCANNER);
               StyleLevel[] styles = this.card.getStyles();

               // Each field's style picks its source: kind 1 takes the scanned value, kind 0 the
               // view input numbered index + 100, and other kinds go by level. A level outside 0
               // to 3 leaves that slot null.
               for(int index = 0; index < count; ++index) {
                  String fieldValue;
                  if(styles[index].getKind() == 1) {
                     fieldValue = scanned[index];
                  } else if(styles[index].getKind() == 0) {
                     fieldValue = this.view.getInput(index + 100);
                  } else if(styles[index].getLevel() == 0) {
                     // Level 0 uses the controller label with every occurrence of one fixed string
                     // replaced by the suffix.
                     fieldValue = StringUtil.replaceAllOccurrences(SetupFlowController.getInstance().getLabel(), Strings.get(244), suffix);
                  } else if(styles[index].getLevel() == 2) {
                     // Level 2 uses the session label without its first three characters.
                     fieldValue = message.getLabel().substring(3);
                  } else if(styles[index].getLevel() == 3) {
                     // Level 3 writes the subtype number followed by the suffix; for example,
                     // subtype 7 gives "7" plus the suffix.
                     StringBuilder builder = new StringBuilder();
                     int subtype = (int) message.getSubtype();
                     fieldValue = builder.append(subtype).append(suffix).toString();
                  } else {
                     if(styles[index].getLevel() != 1) {
                        continue;
                     }

                     // Level 1 picks one of two fixed strings depending on whether the
                     // controller's cached result is 2.
                     if(SetupFlowController.getInstance().getCachedResult() == 2) {
                        fieldValue = Strings.get(245);
                     } else {
                        fieldValue = Strings.get(246);
                     }
                  }

                  collected[index] = fieldValue;
               }

               entered = collected;
            }

            // Checks each field in order and throws on the first one out of range. A null value
            // counts as length 0, so it fails whenever the minimum is above zero.
            for(int index = 0; index < count; ++index) {
               int minLength = PinPolicy.minLength(this.card, message, index);
               int maxLength = PinPolicy.maxLength(this.card, message, index);
               int length;
               if(entered[index] == null) {
                  length = 0;
               } else {
                  length = entered[index].length();
               }

               if(length < minLength) {
                  // Key and text are built from templates. For the first field with minimum 4, the
                  // key takes the suffix plus "1" and the text the suffix plus "4".
                  String errorKey = Strings.get(248).replace(Strings.get(249), suffix + (index + 1));
                  String errorText = this.card.getEntry(errorKey).getText().replace(Strings.get(250), suffix + minLength);
                  throw new ActivationException(errorKey, errorText);
               }

               if(length > maxLength) {
                  // Too-long values share one fixed error key, whichever field failed.
                  String errorKey = Strings.get(247);
                  String errorText = this.card.getEntry(errorKey).getText();
                  throw new ActivationException(errorKey, errorText);
               }
            }

            fields = entered;
         }

         // The secret step runs only under the special-end rule and only while SecretHolder holds
         // no secret, so a secret stored below skips it on later calls.
         if(RuleChecks.isSpecialEnd() && !SecretHolder.hasSecret()) {
            String primaryPrompt;
            String pinPrompt;
            String errorText;
            // Side token 0 selects one set of prompt, PIN and error entries; any other token
            // selects the second set.
            if(RuleChecks.getSideToken() == 0) {
               primaryPrompt = this.card.getEntry(Strings.get(251)).getText();
               pinPrompt = this.card.getEntry(Strings.get(252)).getText();
               errorText = this.card.getEntry(Strings.get(253)).getText();
            } else {
               primaryPrompt = this.card.getEntry(Strings.get(254)).getText();
               pinPrompt = this.card.getEntry(Strings.get(255)).getText();
               errorText = this.card.getEntry(Strings.get(256)).getText();
            }

            String detail = this.card.getEntry(Strings.get(257)).getText();
            // A stored secret counts only when fingerprint use is enabled and AuthService returns
            // a non-empty secret for the session label.
            boolean hasStored = RuleChecks.isFingerprintEnabled() && AuthService.getInstance().getStoredSecret(message.getLabel()) != null && !AuthService.getInstance().getStoredSecret(message.getLabel()).isEmpty();
            Map.Entry<Integer, String> entry = AuthService.getInstance().authenticate(primaryPrompt, RuleChecks.getSideToken(), this.card.getEntry(lookupKey).getText(), errorText, detail, hasStored);
            // Key 1 raises an entry error, which always throws, so the return is not reached. Key
            // 2 becomes DecodeException, caught at the end of this method.
            if(entry.getKey().intValue() == 1) {
               this.raiseEntryError(errorText, entry);
               return;
            }

            if(entry.getKey().intValue() == 2) {
               throw new DecodeException();
            }

            // Key 3 falls back to the PIN dialog, whose keys 1 and 2 are handled the same way. Any
            // other dialog key supplies the PIN as value, which is not saved in SecretHolder.
            if(entry.getKey().intValue() == 3) {
               Map.Entry<Integer, String> pinEntry = PinDialogFactory.getInstance().prompt(pinPrompt, this.card.getEntry(lookupKey).getText(), this.card.getEntry(Strings.get(258)).getText(), message.getCount());
               if(pinEntry.getKey().intValue() == 1) {
                  this.raiseEntryError(errorText, pinEntry);
               } else if(pinEntry.getKey().intValue() == 2) {
                  throw new DecodeException();
               }

               value = pinEntry.getValue();
            } else {
               // Any other authentication key means the stored secret is used and kept in
               // SecretHolder for later calls.
               value = AuthService.getInstance().getStoredSecret(message.getLabel());
               SecretHolder.storeSecret(value);
            }
         }

         ErrorWithStrings response = CipherOps.buildResult(this.card, this.card.getId(), value, fields, this.card.isPreset());
         // Cards that require review show an edit page instead of dispatching. When the response
         // is stored as well, handleAltCode code 10 later dispatches it with the stored fields;
         // empty or null fields are not stored.
         if(this.card.getConfig().requiresReview()) {
            if(this.card.getConfig().storesResponse()) {
               ObjectStore.putSessionObject(response, ObjectStore.Type.RESPONSE);
               if(fields != null && fields.length > 0) {
                  ObjectStore.putSessionObject(fields, ObjectStore.Type.DATA_FIELDS);
               }
            }

            if(this.view != null) {
               this.view.show(PageBuilder.buildEditPage(this.card, response));
            }

         } else {
            this.dispatchResult(response.getFirst(), fields);
         }
      } catch (DecodeException e) {
         this.authFailed = true;
         this.recoverFromFailure();
      }
   }

   /**
    * Always throws. A blank entry value yields the fixed key 260 with the caller's error text;
    * otherwise the entry value alone becomes the exception message.
    */
   private void raiseEntryError(String errorText, Map.Entry<Integer, String> entry) throws ActivationException {
      if(CryptoUtil.isBlank(entry.getValue())) {
         throw new ActivationException(Strings.get(260), errorText);
      } else {
         throw new ActivationException(entry.getValue());
      }
   }

   /**
    * Builds request headers from the result's first string and the fields. With a handoff
    * configured, it marks handoffStarted and runs ErrorMessageTask with the text of the entry
    * keyed by string 259; otherwise it hands the result to SetupFlowController and closes.
    */
   private void dispatchResult(String first, String[] fields) throws ActivationException {
      ActivationResult result = CipherOps.createRequestHeaders(this.card, first, fields);
      if(this.card.getConfig().hasHandoff()) {
         this.handoffStarted = true;
         ErrorMessageTask task = new ErrorMessageTask(this.view, this.card, result);
         LaunchRecord record = this.card;
         String fieldKey = Strings.get(259);
         String fieldText = record.getEntry(fieldKey).getText();
         task.run(ErrorMessageTask.class.getName(), fieldText, fieldKey);
      } else {
         SetupFlowController.getInstance().processDocument(result);
         this.close();
      }
   }

   /**
    * Maps the parsed document's keys to field indices. The single-value key fills index 0;
    * otherwise up to eight numbered keys fill indices 0 to 7, and filled becomes one past the
    * highest index present. For example, keys for fields 1 and 3 give indices 0 and 2 and filled
    * 3.
    */
   private void validateFields(Hashtable<String, String> values) throws ActivationException {
      Hashtable<Integer, String> indexed = new Hashtable<>();
      int index = 0;
      String key = Strings.get(1177);
      int filled;
      if(values.containsKey(key)) {
         indexed.put(new Integer(0), values.get(key));
         filled = 1;
      } else {
         String firstKey = Strings.get(229);
         if(values.containsKey(firstKey)) {
            indexed.put(new Integer(0), values.get(firstKey));
            filled = 1;
         } else {
            filled = 0;
         }

         String secondKey = Strings.get(230);
         if(values.containsKey(secondKey)) {
            indexed.put(new Integer(1), values.get(secondKey));
            filled = 2;
         }

         String thirdKey = Strings.get(231);
         if(values.containsKey(thirdKey)) {
            indexed.put(new Integer(2), values.get(thirdKey));
            filled = 3;
         }

         String fourthKey = Strings.get(232);
         if(values.containsKey(fourthKey)) {
            indexed.put(new Integer(3), values.get(fourthKey));
            filled = 4;
         }

         String fifthKey = Strings.get(233);
         if(values.containsKey(fifthKey)) {
            indexed.put(new Integer(4), values.get(fifthKey));
            filled = 5;
         }

         String sixthKey = Strings.get(234);
         if(values.containsKey(sixthKey)) {
            indexed.put(new Integer(5), values.get(sixthKey));
            filled = 6;
         }

         String seventhKey = Strings.get(235);
         if(values.containsKey(seventhKey)) {
            indexed.put(new Integer(6), values.get(seventhKey));
            filled = 7;
         }

         String eighthKey = Strings.get(236);
         if(values.containsKey(eighthKey)) {
            indexed.put(new Integer(7), values.get(eighthKey));
            filled = 8;
         }
      }

      DigipassMessage message = SyncManager.currentSessionOrDefault();
      byte count = message.findEntryByTag(this.card.getTag()).getSize();
      String errorKey = Strings.get(237);
      // Because filled is one past the highest mapped index, passing this check keeps every mapped
      // index below count. Every failure in this method uses this same error key.
      if(filled > count) {
         String errorText = this.card.getEntry(errorKey).getText();
         throw new ActivationException(errorKey, errorText);
      } else {
         StyleLevel[] styles = this.card.getStyles();

         while(index < count) {
            // a scanned field must be present, any other field must be absent
            if(styles[index].getKind() != 1 && indexed.containsKey(new Integer(index))
                  || styles[index].getKind() == 1 && !indexed.containsKey(new Integer(index))) {
               String errorText = this.card.getEntry(errorKey).getText();
               throw new ActivationException(errorKey, errorText);
            }

            if(indexed.containsKey(new Integer(index))) {
               String text = indexed.get(new Integer(index));
               // Present values must also pass PinPolicy for their index.
               if(PinPolicy.isInvalid(this.card, message, index, text)) {
                  String errorText = this.card.getEntry(errorKey).getText();
                  throw new ActivationException(errorKey, errorText);
               }
            }

            ++index;
         }

      }
   }

   /**
    * Looks the record up by slot in the active bundle's catalog.
    */
   private void bindSlot(AppContext2 context, int slot) {
      this.slotIndex = slot;
      this.card = (LaunchRecord)CatalogLoader.activeBundle().getCatalog().getRecords().get(slot);
   }

   /**
    * Returns true when the result text contains the one marker string in the array.
    */
   protected static boolean containsMarker(ActivationResult result) {
      String[] markers = new String[]{Strings.get(238)};
      int found = -1;

      for(int index = 0; index < markers.length; ++index) {
         if(result.getText().indexOf(markers[index]) != -1) {
            found = index;
            break;
         }
      }

      return found != -1;
   }

   /**
    * Handles codes on screen 18. Code 10 dispatches the response and fields stored by
    * runAuthentication's review path, 9 returns home, and 29 closes and checks the session passing
    * false. Otherwise only the view closes when all four rule checks hold, else the flow advances.
    */
   private void handleAltCode(int code) throws ActivationException {
      if(code == 10) {
         ErrorWithStrings response = (ErrorWithStrings)ObjectStore.getSessionObject(ObjectStore.Type.RESPONSE);
         String[] fields = (String[])ObjectStore.getSessionObject(ObjectStore.Type.DATA_FIELDS);
         this.dispatchResult(response.getFirst(), fields);
      } else if(code == 9) {
         this.close();
         SetupFlowController.getInstance().showHome();
      } else if(code == 29) {
         this.close();
         SetupFlowController.getInstance().checkSession(false);
      } else if(RuleChecks.hasSingleAction() && RuleChecks.hasLastMove() && !RuleChecks.isAutoPlay() && !RuleChecks.hasSecondSource()) {
         this.view.close();
      } else {
         this.close();
         SetupFlowController.getInstance().proceed();
      }

   }

   /**
    * Handles codes on screen 6. Code 0 closes just the view when there are not multiple valid
    * targets, the card lacks the one flag and the last-move check holds; otherwise it advances.
    * Code 9 returns home. Any other code authenticates with a fixed string under the special-end
    * rule, or else with view input 2.
    */
   private void handleDefaultCode(int key) throws ActivationException {
      if(key == 0) {
         if(!RuleChecks.hasMultipleValidTargets() && !RuleChecks.hasOneFlag(this.card) && RuleChecks.hasLastMove()) {
            this.view.close();
         } else {
            this.close();
            SetupFlowController.getInstance().proceed();
         }
      } else if(key == 9) {
         this.close();
         SetupFlowController.getInstance().showHome();
      } else if(RuleChecks.isSpecialEnd()) {
         this.runAuthentication(Strings.get(239));
      } else {
         this.runAuthentication(this.view.getInput(2));
      }

   }

   /**
    * Reads the view inputs numbered 100 upward, one per field; these are the same inputs
    * runAuthentication uses for kind 0 styles. A size of 0 yields an empty array.
    */
   public String[] buildFieldNames() {
      DigipassMessage message = SyncManager.currentSessionOrDefault();
      ManifestInfo record = message.findEntryByTag(this.card.getTag());
      String[] names = new String[record.getSize()];

      for(int index = 0; index < record.getSize(); ++index) {
         String name = this.view.getInput(index + 100);
         names[index] = name;
      }

      return names;
   }

   @Override
   public void continueFlow() throws ActivationException {
      this.close();
      SetupFlowController.getInstance().proceed();
   }

   /**
    * Only screens 6, 17 and 18 react to codes; error key 261 is mapped with the extra flag set.
    */
   @Override
   public void onCodeReceived(int key) {
      try {
         int state = this.view.getScreenId();
         switch(state) {
         case 6:
            this.handleDefaultCode(key);
            break;
         case 17:
            this.executeStep(key);
            break;
         case 18:
            this.handleAltCode(key);
            break;
         default:
            break;
         }
      } catch (ActivationException e) {
         if(Strings.get(261).equals(e.getKey())) {
            this.view.show(ErrorMapper.map(e, true));
         } else {
            this.view.show(ErrorMapper.map(e));
         }
      }

   }

   /**
    * Available cards with the one flag show the launch status page. Otherwise they authenticate at
    * once unless blocked or zero-flagged, in which case the options page lists autolaunch fields
    * and says whether any exist; unlike executeStep, needsInput is not consulted. Unavailable
    * cards hand their headers straight to SetupFlowController.
    */
   @Override
   public void startAuthentication() throws ActivationException {
      if(this.card.isAvailable()) {
         if(RuleChecks.hasOneFlag(this.card)) {
            this.view.show(PageBuilder.buildLaunchStatusPage(this.card));
         } else if(!RuleChecks.isBlocked() && !RuleChecks.hasZeroFlag(this.card)) {
            this.runAuthentication((String)null);
         } else {
            SetupFlowController.getInstance().startWorker();
            String[] fields = (String[])ObjectStore.getSessionObject(ObjectStore.Type.DATA_FIELDS, ObjectStore.Origin.AUTOLAUNCH);
            this.view.show(PageBuilder.buildOptionsPage(this.card, fields, fields != null));
         }
      } else {
         this.close();
         SetupFlowController.getInstance().processDocument(CipherOps.createHeaders(this.card));
      }

   }

   /**
    * True only when the card's session entry declares at least one field and the card has neither
    * the one flag nor the two flag.
    */
   public boolean hasFieldsToFill() throws ActivationException {
      DigipassMessage message = SyncManager.currentSessionOrDefault();
      ManifestInfo record = message.findEntryByTag(this.card.getTag());
      boolean result;
      if(record.getSize() > 0 && !RuleChecks.hasOneFlag(this.card) && !RuleChecks.hasTwoFlag(this.card)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Opens setup for preset cards when the rate check is above zero; every other case completes
    * the flow.
    */
   @Override
   public void resume() {
      if(RuleChecks.isRateAboveZero() && this.card.isPreset()) {
         this.openSetup();
      } else {
         this.completeFlow();
      }

   }

   public int getSlotIndex() {
      return this.slotIndex;
   }

   /**
    * An unavailable card whose headers lack the marker goes straight to SetupFlowController.
    * Otherwise fields saved as a signature backup reopen the options page, and without them the
    * base class completes the flow. Errors show an error page, then close.
    */
   @Override
   public void completeFlow() {
      try {
         if(!this.card.isAvailable() && !containsMarker(CipherOps.createHeaders(this.card))) {
            this.close();
            SetupFlowController.getInstance().processDocument(CipherOps.createHeaders(this.card));
         } else {
            String[] backup = (String[])ObjectStore.getSessionObject(ObjectStore.Type.DATA_FIELDS, ObjectStore.Origin.UNDEFINED, ObjectStore.FlowStep.SIGNATURE_BACKUP);
            if(backup != null) {
               this.view.show(PageBuilder.buildOptionsPage(this.card, backup, false));
            } else {
               super.completeFlow();
            }
         }
      } catch (ActivationException e) {
         this.view.show(ErrorMapper.map(e));
         this.close();
      }

   }

   /**
    * Does nothing once the controller is ready. Screen 17 or a started handoff advances the flow,
    * screen 1 only closes, screen 0 closes and checks the session with the negation of authFailed,
    * and other screens use the base recovery. Controller errors are shown as error pages.
    */
   @Override
   public void recoverFromFailure() {
      if(!SetupFlowController.getInstance().ready) {
         boolean succeeded;
         if(this.view.getScreenId() == 17 || this.handoffStarted) {
            this.close();

            try {
               SetupFlowController.getInstance().proceed();
            } catch (ActivationException e) {
               this.view.show(ErrorMapper.map(e));
            }
         } else if(this.view.getScreenId() == 1) {
            this.close();
         } else if(this.view.getScreenId() == 0) {
            this.close();
            SetupFlowController controller = SetupFlowController.getInstance();
            if(this.authFailed) {
               succeeded = false;
            } else {
               succeeded = true;
            }

            try {
               controller.checkSession(succeeded);
            } catch (ActivationException e) {
               this.view.show(ErrorMapper.map(e));
            }
         } else {
            super.recoverFromFailure();
         }
      }

   }
}
