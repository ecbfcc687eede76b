/*
 * Routes clicks from twenty different screens through one View.OnClickListener type. A caller
 * builds the listener with a screen object, and the constructor overload it calls fixes the
 * integer tag. On each click, onClick switches on that tag, casts the stored object back to its
 * type and runs that screen's single action. Most branches hand the click to the screen's
 * presenter, first gathering input from view bindings, fragment arguments or adapter state. The
 * rest dismiss a dialog, finish the host activity or route a Braze in-app message button. The only
 * state is the tag and the screen reference, both final and set once at construction.
 */
package com.brilatix.modules.email.view;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import co.rallaro.sdk.ui.fragments.LocationFragment;
import com.braze.models.inappmessage.IInAppMessageImmersive;
import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.brilatix.core.utils.extensions.DataExtensionKt;
import com.brilatix.databinding.FragmentCommunityForumCreatePostBinding;
import com.brilatix.databinding.FragmentForgotPasswordResetPasswordBinding;
import com.brilatix.databinding.FragmentOfficeCapacityBinding;
import com.brilatix.databinding.FragmentOfficeCapacityCreateBinding;
import com.brilatix.entities.auth.SignupBuildingEntity;
import com.brilatix.entities.communityforum.CommunityForumCategoryEntity;
import com.brilatix.entities.communityforum.CommunityForumCreatePostBodyEntity;
import com.brilatix.entities.farm.FarmEntity;
import com.brilatix.entities.officecapacity.OfficePriorityEntity;
import com.brilatix.entities.signup.SignUpEntity;
import com.brilatix.entities.userinfo.UserInfoEntity;
import com.brilatix.mobileaccess.modules.invitationcode.view.InvitationCodeFragment;
import com.brilatix.modules.communityforumpost.create.presenter.CommunityForumCreatePostPresenter;
import com.brilatix.modules.communityforumpost.create.view.CommunityForumCreatePostFragment;
import com.brilatix.modules.communityforumpost.details.view.CommunityForumPostFragment;
import com.brilatix.modules.companies.view.CompaniesFragment;
import com.brilatix.modules.contentrsvp.view.ContentRsvpBottomSheet;
import com.brilatix.modules.farms.view.FarmsDialogFragment;
import com.brilatix.modules.forgotpassword.password.presenter.ResetPasswordPresenter;
import com.brilatix.modules.forgotpassword.password.view.ResetPasswordFragment;
import com.brilatix.modules.localloggerdetails.view.LocalLoggerDetailsFragment;
import com.brilatix.modules.nopermissions.view.MissingCredentialsDialogFragment;
import com.brilatix.modules.officecapacitynative.create.presenter.OfficeCapacityCreatePresenter;
import com.brilatix.modules.officecapacitynative.create.view.OfficeCapacityCreateFragment;
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment;
import com.brilatix.modules.profile.view.ProfileFragment;
import com.brilatix.modules.settings.view.SettingsFragment;
import com.brilatix.modules.shuttle.paths.view.PathsFragment;
import com.brilatix.modules.signup.building.presenter.SelectBuildingPresenter;
import com.brilatix.modules.signup.building.view.SelectBuildingFragment;
import com.brilatix.modules.updatepassword.view.UpdatePasswordResultDialogFragment;
import com.brilatix.orderahead.modules.deliverydetails.view.DeliveryDetailsFragment;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One click listener shared by many screens. Each constructor stores its screen object in f$0 and
 * a matching tag in $r8$classId, and onClick picks the branch by that tag. A tag must always pair
 * with the type its branch casts to, or the click throws ClassCastException.
 */
public final class EmailFragment$$ExternalSyntheticLambda2 implements View.OnClickListener {
    /**
     * Tags run from 0 to 19. Any tag without its own case falls to the default branch, which
     * treats f$0 as a DeliveryDetailsFragment.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * The screen object each branch acts on, typed as Object so one field serves every
     * constructor. It is final and is cast again inside each branch. The listener holds a strong
     * reference to it for as long as the listener itself is reachable, for example while it is set
     * on a view.
     */
    public final /* synthetic */ Object f$0;

    /**
     * Choosing a constructor by argument type is the only way a tag gets chosen, so the argument's
     * static type alone decides which branch will run. This overload selects the create-account
     * action.
     */
    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(EmailFragment emailFragment) {
        this.$r8$classId = 0;
        this.f$0 = emailFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(LocationFragment locationFragment) {
        this.$r8$classId = 1;
        this.f$0 = locationFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(DefaultInAppMessageViewWrapper defaultInAppMessageViewWrapper) {
        this.$r8$classId = 2;
        this.f$0 = defaultInAppMessageViewWrapper;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(InvitationCodeFragment invitationCodeFragment) {
        this.$r8$classId = 3;
        this.f$0 = invitationCodeFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(CommunityForumCreatePostFragment communityForumCreatePostFragment) {
        this.$r8$classId = 4;
        this.f$0 = communityForumCreatePostFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(CommunityForumPostFragment communityForumPostFragment) {
        this.$r8$classId = 5;
        this.f$0 = communityForumPostFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(CompaniesFragment companiesFragment) {
        this.$r8$classId = 6;
        this.f$0 = companiesFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(ContentRsvpBottomSheet contentRsvpBottomSheet) {
        this.$r8$classId = 7;
        this.f$0 = contentRsvpBottomSheet;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(FarmsDialogFragment farmsDialogFragment) {
        this.$r8$classId = 8;
        this.f$0 = farmsDialogFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(ResetPasswordFragment resetPasswordFragment) {
        this.$r8$classId = 9;
        this.f$0 = resetPasswordFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(LocalLoggerDetailsFragment localLoggerDetailsFragment) {
        this.$r8$classId = 10;
        this.f$0 = localLoggerDetailsFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(MissingCredentialsDialogFragment missingCredentialsDialogFragment) {
        this.$r8$classId = 11;
        this.f$0 = missingCredentialsDialogFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(OfficeCapacityCreateFragment officeCapacityCreateFragment) {
        this.$r8$classId = 12;
        this.f$0 = officeCapacityCreateFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(OfficeCapacityFragment officeCapacityFragment) {
        this.$r8$classId = 13;
        this.f$0 = officeCapacityFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(ProfileFragment profileFragment) {
        this.$r8$classId = 14;
        this.f$0 = profileFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(SettingsFragment settingsFragment) {
        this.$r8$classId = 15;
        this.f$0 = settingsFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(PathsFragment pathsFragment) {
        this.$r8$classId = 16;
        this.f$0 = pathsFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(SelectBuildingFragment selectBuildingFragment) {
        this.$r8$classId = 17;
        this.f$0 = selectBuildingFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(UpdatePasswordResultDialogFragment updatePasswordResultDialogFragment) {
        this.$r8$classId = 18;
        this.f$0 = updatePasswordResultDialogFragment;
    }

    public /* synthetic */ EmailFragment$$ExternalSyntheticLambda2(DeliveryDetailsFragment deliveryDetailsFragment) {
        this.$r8$classId = 19;
        this.f$0 = deliveryDetailsFragment;
    }

    /**
     * Only branches 1 and 2 read the clicked view. Every other branch ignores it and acts on f$0
     * alone. Each case ends in return, so exactly one branch runs per click and none falls
     * through.
     */
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            // Tag 0 passes the create-account request to the email screen's presenter without
            // reading any input.
            case 0:
                ((EmailFragment) this.f$0).getPresenter().handleCreateAccountClick();
                return;
            case 1:
                // Passes both the screen and the clicked view to a static helper on
                // LocationFragment, so that helper, not this branch, decides what the click does.
                LocationFragment.$r8$lambda$O9hU4SX1uJbIrQuV8GU6oDaDfJw((LocationFragment) this.f$0, view);
                return;
            // Button views are matched to message buttons by index. The view at position i in
            // mButtonViews stands for getMessageButtons().get(i), so both lists must keep the same
            // order. If no view id matches the clicked view, the loop ends without any callback. A
            // message with no buttons only logs.
            case 2:
                // The wrapper's message, button views, lifecycle listener and closer fields are
                // read directly, so all of them must already be set by the time a button can be
                // clicked.
                DefaultInAppMessageViewWrapper defaultInAppMessageViewWrapper = (DefaultInAppMessageViewWrapper) this.f$0;
                // The message is read through the immersive type because getMessageButtons is
                // called on that type. A message of any other type stored here would make this
                // cast throw ClassCastException.
                IInAppMessageImmersive iInAppMessageImmersive = (IInAppMessageImmersive) defaultInAppMessageViewWrapper.mInAppMessage;
                if (!iInAppMessageImmersive.getMessageButtons().isEmpty()) {
                    int i = 0;
                    while (i < defaultInAppMessageViewWrapper.mButtonViews.size()) {
                        if (view.getId() == defaultInAppMessageViewWrapper.mButtonViews.get(i).getId()) {
                            // Example: a click on the view at index 1 of mButtonViews delivers
                            // getMessageButtons().get(1) together with the closer and the message.
                            // The loop stops at the first view whose id matches.
                            defaultInAppMessageViewWrapper.mInAppMessageViewLifecycleListener.onButtonClicked(defaultInAppMessageViewWrapper.mInAppMessageCloser, iInAppMessageImmersive.getMessageButtons().get(i), iInAppMessageImmersive);
                            return;
                        } else {
                            i++;
                        }
                    }
                    return;
                }
                BrazeLogger.d(DefaultInAppMessageViewWrapper.TAG, "Cannot create button click listener since this in-app message does not have message buttons.");
                return;
            case 3:
                InvitationCodeFragment invitationCodeFragment = (InvitationCodeFragment) this.f$0;
                // A submit is ignored while a validation error is displayed.
                if (!invitationCodeFragment.isValidationErrorDisplayed()) {
                    // The code is read from the invitation code view at click time, so the
                    // presenter gets whatever the field holds at that moment.
                    invitationCodeFragment.getPresenter().handleSubmitButton(invitationCodeFragment.getBinding().invitationCodeView.invitationCode());
                    return;
                }
                return;
            // A missing category, input view or text becomes null in the post body. The presenter
            // receives nulls, not empty strings.
            case 4:
                CommunityForumCreatePostFragment communityForumCreatePostFragment = (CommunityForumCreatePostFragment) this.f$0;
                CommunityForumCreatePostPresenter presenter = communityForumCreatePostFragment.getPresenter();
                CommunityForumCategoryEntity selectedCategory = communityForumCreatePostFragment.getCategoryAdapter().getSelectedCategory();
                String name = selectedCategory != null ? selectedCategory.getName() : null;
                FragmentCommunityForumCreatePostBinding binding = (FragmentCommunityForumCreatePostBinding) communityForumCreatePostFragment.getBinding();
                EditText createPostTopicInput = binding.createPostTopicInput;
                Editable topicText = createPostTopicInput != null ? createPostTopicInput.getText() : null;
                String obj = topicText != null ? topicText.toString() : null;
                FragmentCommunityForumCreatePostBinding binding2 = (FragmentCommunityForumCreatePostBinding) communityForumCreatePostFragment.getBinding();
                EditText createPostSubjectInput = binding2.createPostSubjectInput;
                Editable subjectText = createPostSubjectInput != null ? createPostSubjectInput.getText() : null;
                String subject = subjectText != null ? subjectText.toString() : null;
                // The body fields go in this order: category name, topic text, subject text. Each
                // one is read fresh on every click.
                presenter.handleCreatePostClick(new CommunityForumCreatePostBodyEntity(name, obj, subject));
                return;
            case 5:
                ((CommunityForumPostFragment) this.f$0).getPresenter().handleEmailClick(((CommunityForumPostFragment) this.f$0).getPostEntity());
                return;
            // Tags 6 and 16 close the whole host activity instead of leaving just this screen.
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            case 6:
                ((CompaniesFragment) this.f$0).requireActivity().finish();
                return;
            // Tag 7 only dismisses the bottom sheet. No presenter takes part.
            case 7:
                ((ContentRsvpBottomSheet) this.f$0).dismiss();
                return;
            case 8:
                // Chooses the farm in this order. First, a non-blank typed URL with no list
                // selection (-1) and no existing custom entry gives a new custom entry. Second, an
                // existing custom entry matching the typed URL wins even over a list selection.
                // Third, the selected list position is used. Otherwise a new custom entry is built
                // from the typed text, which may be empty.
                FarmsDialogFragment farmsDialogFragment = (FarmsDialogFragment) this.f$0;
                Editable farmUrlText = farmsDialogFragment.getBinding().farmUrlInput.getText();
                // Trimmed before every comparison, so " a.com " is looked up and stored as
                // "a.com".
                String farmUrl = StringsKt.trim((CharSequence) farmUrlText).toString();
                FarmEntity farmEntity;
                if (!StringsKt.isBlank(farmUrl) && farmsDialogFragment.selectedFarmPosition == -1
                        && farmsDialogFragment.getCustomUrlListDublicate(farmUrl) == null) {
                    farmEntity = new FarmEntity(farmUrl, "custom url");
                } else if (farmsDialogFragment.getCustomUrlListDublicate(farmUrl) != null) {
                    // The lookup runs again here instead of reusing the result from the condition.
                    // This branch therefore relies on the lookup returning the same entry each
                    // time it is called with the same text.
                    farmEntity = farmsDialogFragment.getCustomUrlListDublicate(farmUrl);
                } else {
                    int selectedFarmPosition = farmsDialogFragment.selectedFarmPosition;
                    // -1 means no list selection. Other values index into farms.
                    if (selectedFarmPosition > -1) {
                        // Example: with selectedFarmPosition 2 and no custom entry matching the
                        // text, farms.get(2) is sent. The position must be below the size of
                        // farms.
                        farmEntity = farmsDialogFragment.farms.get(selectedFarmPosition);
                    } else {
                        farmEntity = new FarmEntity(farmUrl, "custom url");
                    }
                }
                // Each path ends here with one entity handed to the presenter's select handler.
                // The dialog itself is not closed by this branch.
                farmsDialogFragment.getPresenter().onSelectClick(farmEntity);
                return;
            case 9:
                ResetPasswordFragment resetPasswordFragment = (ResetPasswordFragment) this.f$0;
                ResetPasswordPresenter presenter2 = resetPasswordFragment.getPresenter();
                Bundle arguments = resetPasswordFragment.getArguments();
                // A missing email argument becomes "". With no arguments bundle the code is -1. If
                // the bundle exists but has no "code" key, getInt returns 0.
                String str = "";
                String string = arguments != null ? arguments.getString("email") : null;
                if (string != null) {
                    str = string;
                }
                Bundle arguments2 = resetPasswordFragment.getArguments();
                // The code comes from a second getArguments call. The password is the input's
                // current text, converted with String.valueOf.
                presenter2.handleNextClick(str, arguments2 != null ? arguments2.getInt("code") : -1, String.valueOf(((FragmentForgotPasswordResetPasswordBinding) resetPasswordFragment.getBinding()).passwordInput.getText()));
                return;
            // Logs are exported using the host activity, which requireActivity supplies, or it
            // throws if the fragment is detached.
            case 10:
                ((LocalLoggerDetailsFragment) this.f$0).getPresenter().exportLogs(((LocalLoggerDetailsFragment) this.f$0).requireActivity());
                return;
            case 11:
                ((MissingCredentialsDialogFragment) this.f$0).dismiss();
                // The dialog is dismissed before the activity is checked. goBack runs only when an
                // activity exists and is not the root of its task, so on the first screen of a
                // task the click only closes the dialog.
                FragmentActivity activity = ((MissingCredentialsDialogFragment) this.f$0).getActivity();
                if (activity != null && !activity.isTaskRoot()) {
                    ((MissingCredentialsDialogFragment) this.f$0).getPresenter().goBack();
                    return;
                }
                return;
            case 12:
                OfficeCapacityCreateFragment officeCapacityCreateFragment = (OfficeCapacityCreateFragment) this.f$0;
                // When submit conditions are met, the department, date, arrival time, optional
                // priority id, reason and selected term are sent. Priority may be null.
                if (officeCapacityCreateFragment.submitConditionsMet()) {
                    OfficeCapacityCreatePresenter presenter3 = officeCapacityCreateFragment.getPresenter();
                    String obj2 = ((FragmentOfficeCapacityCreateBinding) officeCapacityCreateFragment.getBinding()).departmentInputField.getText().toString();
                    // The date is printed as year-month-day with no time part, using the device's
                    // default time zone.
                    String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(officeCapacityCreateFragment.getDate());
                    SimpleDateFormat arrivalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                    // Setting UTC makes the literal Z in the pattern match the zone actually used.
                    // Without this line, the local clock time would be printed with a Z after it.
                    // Example: 09:30 in a zone two hours ahead of UTC is written as 07:30:00.000
                    // followed by Z.
                    arrivalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String format2 = arrivalFormat.format(officeCapacityCreateFragment.arrivalDate);
                    OfficePriorityEntity priority = officeCapacityCreateFragment.priority;
                    presenter3.handleSubmitClick(obj2, format, format2, priority != null ? priority.getId() : null, ((FragmentOfficeCapacityCreateBinding) officeCapacityCreateFragment.getBinding()).reasonInputField.getText().toString(), officeCapacityCreateFragment.getTermsAdapter().getSelectedUuid());
                } else {
                    // On an invalid submit, validation mode is switched on in both adapters and
                    // each is redrawn so its error state shows. The screen's own checks then run.
                    officeCapacityCreateFragment.validationMode = true;
                    officeCapacityCreateFragment.getTermsAdapter().enableValidationMode();
                    officeCapacityCreateFragment.getTermsAdapter().notifyDataSetChanged();
                    officeCapacityCreateFragment.getPriorityAdapter().enableValidationMode();
                    officeCapacityCreateFragment.getPriorityAdapter().notifyDataSetChanged();
                    officeCapacityCreateFragment.performValidationChecks();
                }
                return;
            case 13:
                OfficeCapacityFragment officeCapacityFragment = (OfficeCapacityFragment) this.f$0;
                // The return value of setNextMonth decides whether the month scroll buttons stay
                // visible.
                officeCapacityFragment.updateScrollMonthButtonsVisibility(officeCapacityFragment.getCalendarAdapter().setNextMonth(((FragmentOfficeCapacityBinding) officeCapacityFragment.getBinding()).calendarRecycler));
                return;
            // Tag 14 sends the profile phone tap straight to the presenter, and tag 15 does the
            // same for the attributions entry. Neither reads any view state.
            case 14:
                ((ProfileFragment) this.f$0).getPresenter().handlePhoneClick();
                return;
            case 15:
                ((SettingsFragment) this.f$0).getPresenter().handleOpenSourceAttributionsClick();
                return;
            // Same action as tag 6: the host activity is finished.
            case 16:
                ((PathsFragment) this.f$0).requireActivity().finish();
                return;
            case 17:
                SelectBuildingFragment selectBuildingFragment = (SelectBuildingFragment) this.f$0;
                // Missing arguments give a null email and a null guest flag. A null flag counts as
                // not guest.
                String string2 = selectBuildingFragment.getArguments() != null ? selectBuildingFragment.getArguments().getString("email") : null;
                // getBoolean returns false for a missing key, so a bundle without "guest" yields
                // FALSE. A missing bundle yields null instead. Both are treated as not guest.
                Boolean valueOf = selectBuildingFragment.getArguments() != null ? Boolean.valueOf(selectBuildingFragment.getArguments().getBoolean("guest")) : null;
                SelectBuildingPresenter presenter4 = selectBuildingFragment.getPresenter();
                SignupBuildingEntity signupBuildingEntity = selectBuildingFragment.selectedBuilding;
                // With no building selected, the building uuid is null, and that null goes into
                // the sign-up entity unchanged.
                String uuid = signupBuildingEntity != null ? signupBuildingEntity.getUuid() : null;
                // Registration type: a guest maps to 2, anyone else to 1. So guest=true sends 2,
                // and guest=false or no arguments send 1.
                int ifOrElse = ((Number) DataExtensionKt.getIfOrElse(Intrinsics.areEqual(valueOf, Boolean.TRUE), 2, 1)).intValue();
                // User info is fetched once per field. If it is null, uuid, first name and last
                // name are each left null on their own.
                UserInfoEntity userInfoEntity = selectBuildingFragment.getUserInfoEntity();
                String uuid2 = userInfoEntity != null ? userInfoEntity.getUuid() : null;
                UserInfoEntity userInfoEntity2 = selectBuildingFragment.getUserInfoEntity();
                String firstName = userInfoEntity2 != null ? userInfoEntity2.getFirstName() : null;
                UserInfoEntity userInfoEntity3 = selectBuildingFragment.getUserInfoEntity();
                String lastName = userInfoEntity3 != null ? userInfoEntity3.getLastName() : null;
                Integer valueOf2 = Integer.valueOf(ifOrElse);
                // The fields are positional: email first, first name third, last name fourth,
                // building uuid sixth, registration type seventh and user uuid ninth. The other
                // five slots are null.
                SignUpEntity signUpEntity = new SignUpEntity(string2, null, firstName, lastName, null, uuid, valueOf2, null, uuid2, null, null);
                Bundle arguments3 = selectBuildingFragment.getArguments();
                // from_sso is read with getBoolean, so a bundle that lacks the key gives false,
                // the same result as having no bundle.
                boolean fromSso = arguments3 != null && arguments3.getBoolean("from_sso");
                Bundle arguments4 = selectBuildingFragment.getArguments();
                // A missing SSO transaction uuid becomes "". from_sso defaults to false.
                String str3 = "";
                String string3 = arguments4 != null ? arguments4.getString("sso_transaction_uuid") : null;
                if (string3 != null) {
                    str3 = string3;
                }
                // The presenter receives the next step number, current step plus one, together
                // with the total.
                presenter4.handleNextClick(signUpEntity, fromSso, str3, selectBuildingFragment.getCurrentRegistrationStep() + 1, selectBuildingFragment.getTotalRegistrationSteps());
                return;
            case 18:
                ((UpdatePasswordResultDialogFragment) this.f$0).dismiss();
                // The dialog is dismissed before the callback runs. With no buttonCallback set,
                // the click only closes the dialog.
                UpdatePasswordResultDialogFragment updatePasswordResultDialogFragment = (UpdatePasswordResultDialogFragment) this.f$0;
                Function0<Unit> buttonCallback = updatePasswordResultDialogFragment.buttonCallback;
                if (buttonCallback != null) {
                    buttonCallback.invoke();
                    return;
                }
                return;
            // Tag 19 ends here. The click goes to the delivery details presenter's close handler
            // without reading any input.
            default:
                ((DeliveryDetailsFragment) this.f$0).getPresenter().handleCloseClick();
                return;
        }
    }
}
