# Vault Help: title, table of contents, map from topic id to page
title=Vault Help
toc=vault.toc
map=vault.map
