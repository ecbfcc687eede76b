package com.brilatix.core.di

/** The contact-us flow of the mobile-access onboarding, which OpenpathManager is handed; no screen of this build has it. */
interface ContactUsFlowListener
