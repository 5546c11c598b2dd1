# Administration Console Help: title, table of contents, map from topic id to page
title=Administration Console Help
toc=admin.toc
map=admin.map
