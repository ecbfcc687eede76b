package com.brilatix.mobileaccess.utils
