package com.renvadex.subfragment.live11.models
